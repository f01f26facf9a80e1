/*
 * Feeds WSViewModel.parse a hand-built socket envelope for each message type and checks that the
 * inner data comes back as the class its type names. Unknown or scalar types are left as strings.
 * A second test checks TimeUT's countdown formatting.
 */
package com.belbevik.core.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbevik.component_live.TimeUT;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.liveshop.ShoppingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WSViewModelTest {

    private final WSViewModel vm = new WSViewModel();

    /**
     * Wraps data, a raw JSON fragment, as {symbol:7, data:{type, data}} and checks that both
     * envelope fields survive parsing before returning the payload for the caller to cast.
     */
    private Object payload(String type, String data) {
        WSBean<WSBroadBean> bean = vm.parse("{\"symbol\":\"7\",\"data\":{\"type\":\"" + type + "\",\"data\":" + data + "}}");
        assertEquals("7", bean.getSymbol());
        assertEquals(type, bean.getData().getType());
        return bean.getData().getData();
    }

    @Test
    public void messagesAreTypedByTheirType() {
        assertEquals("hi", ((DanMarkBean) payload("barrage", "{\"name\":\"a\",\"message\":\"hi\"}")).getMessage());
        assertEquals("rose", ((DanMarkBean) payload("gift", "{\"gift\":{\"name\":\"rose\",\"num\":2}}")).getGift().getName());
        assertEquals("tea", ((ShoppingBean) payload("shop", "{\"name\":\"tea\"}")).getName());
        assertEquals("a.png", ((WSUserInfoBean) payload("userInfo", "{\"avatar\":\"a.png\"}")).getAvatar());
        assertEquals("r1", ((WSMoneyBean) payload("redpacket", "{\"redpacketID\":\"r1\"}")).getRedpacketID());
        // A bare number and a quoted number both come out as the string 12, while a JSON null
        // gives null rather than a string.
        assertEquals("12", payload("count", "12"));
        assertEquals("12", payload("likeCount", "\"12\""));
        assertTrue(payload("car", "{\"name\":\"x\"}") instanceof String);
        assertNull(payload("count", "null"));
    }

    @Test
    public void countdownText() {
        // 65,400 ms is 65 whole seconds, which is one minute and five, so the leftover 400 ms is
        // dropped; whole days get their own prefix before hh:mm:ss.
        assertEquals("00:01:05", TimeUT.getPreCountDownTime(65_400));
        assertEquals("2天 03:00:00", TimeUT.getPreCountDownTime((2 * 24 + 3) * 3600_000L));
    }
}
