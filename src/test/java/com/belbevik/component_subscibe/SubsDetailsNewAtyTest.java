/*
 * One Robolectric test for the subscription-account page opened for account "s1": a guest's
 * subscribe tap starts the login page, and after signInByCode from the login tests, subscribing
 * and unsubscribing flip the button text. open builds the activity and waits until the account
 * name shows, so every check runs after the data loads. The user table is emptied after the test.
 */
package com.belbevik.component_subscibe;

import static com.belbevik.component_login.LoginAtyTest.click;
import static com.belbevik.component_login.LoginAtyTest.signInByCode;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.component_login.LoginAty;
import com.belbevik.component_subscibe.subsdetails.SubsDetailsNewAty;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.host.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubsDetailsNewAtyTest {

    /** The database is a process-wide singleton: leave it signed out for the next test. */
    @org.junit.After
    public void signOut() {
        UserDatabase.getInstance().getUserDao().deleteAll();
    }

    private static SubsDetailsNewAty open() {
        // The "param" extra carries the account id the page loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubsDetailsNewAty.class).putExtra("param", "s1");
        SubsDetailsNewAty aty = Robolectric.buildActivity(SubsDetailsNewAty.class, intent).setup().get();
        TextView name = aty.findViewById(R.id.subs_name);
        Wait.until(() -> name.getText().length() > 0);
        return aty;
    }

    @Test
    public void guestIsSentToLoginThenSubscribesAndUnsubscribes() throws Exception {
        // Clearing users first makes the first page open as a guest.
        UserDatabase.getInstance().getUserDao().deleteAll();
        SubsDetailsNewAty guest = open();
        assertEquals("市融媒体中心", ((TextView) guest.findViewById(R.id.subs_name)).getText().toString());
        assertEquals("120", ((TextView) guest.findViewById(R.id.subs_fance)).getText().toString());
        // the account's tab is its web page
        assertEquals(1, ((ViewPager2) guest.findViewById(R.id.subs_vp)).getAdapter().getItemCount());
        click(guest.findViewById(R.id.subs_subscribe));
        // The guest's tap must start LoginAty rather than subscribe.
        Intent next = com.belbevik.component_users.UsersTest.nextStarted();
        assertEquals(LoginAty.class.getName(), next.getComponent().getClassName());

        signInByCode("13900000021");
        SubsDetailsNewAty aty = open();
        TextView subscribe = aty.findViewById(R.id.subs_subscribe);
        assertEquals("+ 订阅", subscribe.getText().toString());
        click(subscribe);
        Wait.until(() -> "已订阅".equals(subscribe.getText().toString()));
        assertEquals("已订阅", ((TextView) aty.findViewById(R.id.tv_subscribe)).getText().toString());
        // A freshly opened page also shows the subscribed state, so it outlives the instance that
        // changed it.
        assertEquals("已订阅", ((TextView) open().findViewById(R.id.subs_subscribe)).getText().toString());
        // A second tap on the same button unsubscribes.
        click(subscribe);
        Wait.until(() -> "+ 订阅".equals(subscribe.getText().toString()));
    }
}
