package devicestatus;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

public class DeviceStatusTest {

    static int code(String json) throws Exception {
        return DeviceStatus.getStatusCode(new ObjectMapper().readTree(json));
    }

    @Test
    public void offlineWinsOverPowerAndMissingFlagsMeanOn() throws Exception {
        assertEquals(-1, code("{}"));
        assertEquals(0, code("{\"offline\":true,\"k_close\":true}"));
        assertEquals(2, code("{\"offline\":false,\"k_close\":true}"));
        assertEquals(1, code("{\"temp\":21}"));
        assertEquals(1, code("{\"offline\":false,\"k_close\":false}"));
    }
}
