/*
 * Checks seed user 1's address list in two modes. In plain mode, the title action and the edit
 * buttons start the editor, and a tap on a row does nothing. After an address is added on the
 * server, posting event 31 on RxBus makes the screen show three rows. With isOrder set, tapping a
 * row finishes the screen and returns that address with RESULT_OK.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Screens.row;
import static com.gallebex.xz.Screens.started;
import static com.gallebex.xz.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Stub;
import com.gallebex.xz.bean.AddressBean;
import com.gallebex.xz.rxbus.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class AddressActivityTest extends AppTest {

    /**
     * Rows load asynchronously, so this waits, for up to ten seconds, until the adapter holds the
     * given count.
     */
    private static RecyclerView list(AddressActivity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.address_rv);
        Stub.await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void listsAddressesOpensTheEditorAndReloads() {
        // Stub.server() resets the data to its seed state and returns the server, so this test can
        // add an address to its table.
        StubServer server = Stub.server();
        Stub.signIn("1");
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView list = list(activity, 2);
        assertEquals("天河路1号", ((TextView) row(activity, list, 0).findViewById(R.id.address_tv)).getText().toString());

        tap(activity.findViewById(R.id.public_title_right));
        Intent add = started();
        assertEquals(EditAddressActivity.class.getName(), add.getComponent().getClassName());
        // The add action starts the editor without an address; the edit button passes the row's
        // bean and isEdit true.
        assertFalse(add.hasExtra("addressBean"));
        tap(row(activity, list, 1).findViewById(R.id.edit_tv));
        Intent edit = started();
        assertTrue(edit.getBooleanExtra("isEdit", false));
        assertEquals("2", ((AddressBean) edit.getSerializableExtra("addressBean")).getId());
        tap(row(activity, list, 1).findViewById(R.id.rl));
        // Outside order mode, a tap on a row does not finish the screen.
        assertFalse(activity.isFinishing());

        // A third address for user 1 with area 201, written straight into the server's table.
        server.table("addresses").addObject().put("id", "3").put("user_id", "1").put("real_name", "小闲")
                .put("phone", "13800000001").put("areaid", "201").put("address", "西湖路3号").put("default", "0");
        // Event 31 with an empty payload makes the screen load again; the wait below fails if it
        // does not.
        RxBus.getDefault().post(31, "");
        list(activity, 3);
    }

    @Test
    public void pickingForAnOrderReturnsTheAddress() {
        Stub.signIn("1");
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class,
                new Intent().putExtra("isOrder", true)).setup().get();
        tap(row(activity, list(activity, 2), 1).findViewById(R.id.rl));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Row 1 holds 科技园2号, returned as a serializable extra named address.
        assertEquals("科技园2号", ((AddressBean) shadowOf(activity).getResultIntent().getSerializableExtra("address")).getAddress());
    }
}
