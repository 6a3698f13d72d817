package org.simple.cylavex.app;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;

public class TestTest {
    @Test
    public void generate_orderNo() {
        org.simple.cylavex.app.Test orders = new org.simple.cylavex.app.Test();
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());

        String daily = orders.generate_orderNo("AB", 8, "t_order", "order_no", 4);
        assertEquals("AB" + day + "0001", daily);

        String second = orders.generate_orderNo("CD", 14, "t_order", "order_no", 6);
        assertEquals(2 + 14 + 6, second.length());
        assertEquals("CD" + day, second.substring(0, 10));
        assertEquals("000001", second.substring(16));
    }
}
