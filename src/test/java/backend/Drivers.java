package backend;

import com.google.gson.JsonObject;

/**
 * Test data: a registered driver whose vehicle was submitted for verification, kept as the vehicle verification
 * (/caruserinter/saveCarApprove.do) keeps it: a "carApprove" record whose id is the user's carid.
 */
public final class Drivers {
    private Drivers() {
    }

    public static Store.User withVehicle(Store store, String mobile, String nickname) {
        Store.User u = store.register(mobile, "123456", "cz", nickname, "");
        JsonObject car = new JsonObject();
        car.addProperty("userid", u.userId);
        car.addProperty("car_addr_code", "晋");
        car.addProperty("cnum", "A12345");
        car.addProperty("ctypeCode", "101");
        car.addProperty("ctype", "厢式货车");
        car.addProperty("width", "9.6");
        car.addProperty("weight", "30");
        car.addProperty("cphoto", "/upload/cphoto.jpg");
        car.addProperty("idauth", "0");
        store.table("carApprove").insert(car);
        u.carid = car.get("id").getAsString();
        u.carNo = "晋A12345";
        u.carType = "厢式货车";
        u.carTypeCode = "101";
        u.carNoPhoto = "/upload/cphoto.jpg";
        return u;
    }
}
