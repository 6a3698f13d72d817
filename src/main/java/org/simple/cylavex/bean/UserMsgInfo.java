/*
 * Holds one user's profile and verification data: identity, contact, company, vehicle and document
 * image fields as strings, and five int status values. All string fields start as the empty
 * string, so a freshly created instance returns "" from every string getter rather than null,
 * while the ints start at 0. Getters and setters store and return values unchanged, and toString
 * lists the fields for inspection.
 */
package org.simple.cylavex.bean;

public class UserMsgInfo {

    /**
     * Concatenates the fields in declaration order, quoting strings and printing the four private
     * check ints unquoted; checkState is not part of the output, so two instances differing only
     * there print identically.
     */
    @Override
    public String toString() {
        return "UserMsgInfo{" +
                "integral='" + integral + '\'' +
                ", userType='" + userType + '\'' +
                ", userId='" + userId + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", headIcon='" + headIcon + '\'' +
                ", IDCode='" + IDCode + '\'' +
                ", carNo='" + carNo + '\'' +
                ", realName='" + realName + '\'' +
                ", userTypeStr='" + userTypeStr + '\'' +
                ", status='" + status + '\'' +
                ", IDNumber='" + IDNumber + '\'' +
                ", IDCardImg='" + IDCardImg + '\'' +
                ", carType='" + carType + '\'' +
                ", carTypeCode='" + carTypeCode + '\'' +
                ", compName='" + compName + '\'' +
                ", legalID='" + legalID + '\'' +
                ", gsAddr='" + gsAddr + '\'' +
                ", carNoPhoto='" + carNoPhoto + '\'' +
                ", drivingCardUrl='" + drivingCardUrl + '\'' +
                ", compAddr='" + compAddr + '\'' +
                ", licenseUrl='" + licenseUrl + '\'' +
                ", driverLicenseUrl='" + driverLicenseUrl + '\'' +
                ", carid='" + carid + '\'' +
                ", check='" + check + '\'' +
                ", mobileCode='" + mobileCode + '\'' +
                ", isCheck=" + isCheck +
                ", carCheck=" + carCheck +
                ", drivlicCheck=" + drivlicCheck +
                ", licenceCheck=" + licenceCheck +
                '}';
    }

    /**
     * Empty-string defaults mean a check such as isEmpty works on an untouched instance, but a
     * setter passed null stores null, and later string calls on that field can then throw
     * NullPointerException.
     */
    String integral="";//积分
    String userType="";//用户类型
    String userId="";//用户id
    String userPhone="";//用户电话
    String headIcon="";//用户头像
    /**
     * IDCode and IDNumber are two separate fields; setting one does not change the other, and both
     * appear in toString.
     */
    String IDCode="";//身份证号
    String carNo="";//车牌号
    String realName="";//真实姓名
    /**
     * userTypeStr is stored independently of userType; nothing here derives one from the other.
     */
    String userTypeStr="";//用户类型为英文
    String status="";//用户状态
    String IDNumber="";//身份证号
    String  IDCardImg="";//身份证图片
    String  carType="";//车辆类型
    String  carTypeCode="";//车辆类型code
    String  compName="";//所属企业
    String  legalID="";//法人姓名
    /**
     * gsAddr and compAddr are separate fields with their own accessors, so each has to be set on
     * its own.
     */
    String  gsAddr="";//公司地址
    String  carNoPhoto="";//车辆图片
    String  drivingCardUrl="";//车辆行驶证
    String  compAddr="";//公司地址

    /**
     * licenseUrl and driverLicenseUrl, like the other image and document fields, hold whatever
     * string is set; no format check is made here.
     */
    String licenseUrl="";//营业执照url
    String driverLicenseUrl="";//驾驶证

    String carid="";//车辆id
    /**
     * Package-private int, unlike the four private check ints below; it defaults to 0, is read
     * through getCheckState, and is the one field left out of toString.
     */
    int checkState;//: 用户身份认证状态

    /**
     * A string flag separate from checkState and the int check fields; the class does not keep any
     * of them consistent with each other.
     */
    String check="";//是否已经认证
    String mobileCode="";//当车头车尾不一样的时候select的id值

    /**
     * These four are private with no initializer, so each reads 0 until set, and any int value is
     * accepted.
     */
    private int isCheck;//用户的审核状态

    private int carCheck;
    private int drivlicCheck;
    private int licenceCheck;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getCarCheck() {
        return carCheck;
    }

    public void setCarCheck(int carCheck) {
        this.carCheck = carCheck;
    }

    public int getDrivlicCheck() {
        return drivlicCheck;
    }

    public void setDrivlicCheck(int drivlicCheck) {
        this.drivlicCheck = drivlicCheck;
    }

    public int getLicenceCheck() {
        return licenceCheck;
    }

    public void setLicenceCheck(int licenceCheck) {
        this.licenceCheck = licenceCheck;
    }


    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getCarNoPhoto() {
        return carNoPhoto;
    }

    public void setCarNoPhoto(String carNoPhoto) {
        this.carNoPhoto = carNoPhoto;
    }

    public String getDrivingCardUrl() {
        return drivingCardUrl;
    }

    public void setDrivingCardUrl(String drivingCardUrl) {
        this.drivingCardUrl = drivingCardUrl;
    }

    public String getDriverLicenseUrl() {
        return driverLicenseUrl;
    }

    public void setDriverLicenseUrl(String driverLicenseUrl) {
        this.driverLicenseUrl = driverLicenseUrl;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getIDCode() {
        return IDCode;
    }

    public void setIDCode(String IDCode) {
        this.IDCode = IDCode;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserTypeStr() {
        return userTypeStr;
    }

    public void setUserTypeStr(String userTypeStr) {
        this.userTypeStr = userTypeStr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getIDCardImg() {
        return IDCardImg;
    }

    public void setIDCardImg(String IDCardImg) {
        this.IDCardImg = IDCardImg;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getLegalID() {
        return legalID;
    }

    public void setLegalID(String legalID) {
        this.legalID = legalID;
    }

    public String getGsAddr() {
        return gsAddr;
    }

    public void setGsAddr(String gsAddr) {
        this.gsAddr = gsAddr;
    }

    public String getCompAddr() {
        return compAddr;
    }

    public void setCompAddr(String compAddr) {
        this.compAddr = compAddr;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    /**
     * Returns the int status as stored, 0 on a fresh instance; no mapping of its values is done
     * here.
     */
    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }
}
