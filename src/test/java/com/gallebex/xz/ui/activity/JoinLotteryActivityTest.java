/*
 * Checks joining a lottery. The join screen loads the user's default address, requires a remark
 * and posts the join. It then shows a result dialog with the draw time and sends the bus event the
 * list screens listen for, and confirming closes both it and the lottery detail beneath. The
 * second test picks another address through the address screen's result. For a user with no
 * address, it goes through the address editor, whose saved result fills in the join screen. setUp
 * loads cities into the stub server so the editor's area picker has options.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Screens.latestDialog;
import static com.gallebex.xz.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.bean.AddressBean;
import com.gallebex.xz.rxbus.EventThread;
import com.gallebex.xz.rxbus.RxBus;
import com.gallebex.xz.rxbus.RxSubscribe;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class JoinLotteryActivityTest extends AppTest {

    /** Counts the "joined" events (217) that refresh the lottery lists. */
    public static class Lists {
        /**
         * Incremented on the main thread, as observeOnThread asks, and read by the test's await.
         */
        int refreshed;

        @RxSubscribe(code = 217, observeOnThread = EventThread.MAIN)
        public void refresh(String data) {
            refreshed++;
        }
    }

    @Before
    public void setUp() {
        Screens.loadCities(server);
    }

    /**
     * lid and time are passed as extras; time is what the result dialog shows.
     */
    private static JoinLotteryActivity launch(String lid, String time) {
        return Robolectric.buildActivity(JoinLotteryActivity.class,
                new Intent().putExtra("lid", lid).putExtra("time", time)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void joinsWithTheDefaultAddressAndReturnsToTheList() {
        Stub.signIn("1");
        Lists lists = new Lists();
        // Registered before the join so its event is counted, and unregistered at the end of the
        // test.
        RxBus.getDefault().register(lists);
        // The detail screen for the same lottery sits beneath, because confirming the result must
        // finish it too.
        LotteryDetailActivity detail = Robolectric.buildActivity(LotteryDetailActivity.class,
                new Intent().putExtra("lid", "1")).setup().get();
        JoinLotteryActivity activity = launch("1", "2099-12-31 20:00");
        Stub.await(() -> activity.findViewById(R.id.has_address_rl).getVisibility() == View.VISIBLE);
        assertEquals("天河路1号", text(activity, R.id.address_tv));

        // The first tap has no remark, so the join must be refused with a toast.
        tap(activity.findViewById(R.id.btn));
        assertEquals("请填写奖品备注", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.join_lottery_beizhu)).setText("要黑色");
        tap(activity.findViewById(R.id.btn));
        Dialog result = latestDialog();
        // The dialog shows the time extra after two spaces, exactly as it was passed.
        assertEquals("开奖时间为  2099-12-31 20:00", ((TextView) result.findViewById(R.id.time_tv)).getText().toString());
        Stub.await(() -> lists.refreshed == 1);
        // The join row stored for lid 1 must carry the remark as goods_remark.
        assertEquals("要黑色", server.find("lottery_joins", "lid", "1").get("goods_remark").asText());

        tap(result.findViewById(R.id.ok_tv));
        Stub.await(() -> activity.isFinishing() && detail.isFinishing());
        RxBus.getDefault().unregister(lists);
    }

    @Test
    public void picksAnotherAddressOrAddsOne() {
        Stub.signIn("1");
        JoinLotteryActivity activity = launch("2", "");
        Stub.await(() -> text(activity, R.id.address_tv).length() > 0);
        tap(activity.findViewById(R.id.has_address_rl));
        // The picker is started for a result with isOrder set. The result is simulated with
        // address 2, converted to an AddressBean through the server's JSON mapper, and the screen
        // must show it at once.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("isOrder", false));
        AddressBean other = StubServer.JSON.convertValue(server.find("addresses", "id", "2"), AddressBean.class);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", other));
        assertEquals("科技园2号", text(activity, R.id.address_tv));

        // User 3 has no address, so the empty-address area shows and the button is refused with a
        // toast; tapping that area starts the editor for a result.
        Stub.signIn("3");
        JoinLotteryActivity newcomer = launch("1", "");
        Stub.await(() -> newcomer.findViewById(R.id.no_address_ll).isShown());
        tap(newcomer.findViewById(R.id.btn));
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());
        tap(newcomer.findViewById(R.id.no_address_ll));
        Intent add = shadowOf(newcomer).getNextStartedActivityForResult().intent;
        assertEquals(EditAddressActivity.class.getName(), add.getComponent().getClassName());

        // The editor is built from the very intent the join screen started, so its result can be
        // handed back by hand below.
        EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.name_et)).setText("新人");
        ((EditText) editor.findViewById(R.id.phone_et)).setText("13700000003");
        ((EditText) editor.findViewById(R.id.address_et)).setText("解放路3号");
        // Saving with every text field filled but no area must be refused. Confirming the area
        // picker then sets the area, stored with areaid 101.
        tap(editor.findViewById(R.id.save_tv));
        assertEquals("请选择收件人所在地区", ShadowToast.getTextOfLatestToast());
        tap(editor.findViewById(R.id.area_tv));
        Screens.confirm();
        assertEquals("广东省 广州市", text(editor, R.id.area_tv));
        tap(editor.findViewById(R.id.save_tv));
        Stub.await(editor::isFinishing);
        // Robolectric does not route the editor's result back on its own, so its code and intent
        // are passed to the join screen through receiveResult.
        shadowOf(newcomer).receiveResult(add, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("解放路3号", text(newcomer, R.id.address_tv));
        assertEquals("101", server.find("addresses", "real_name", "新人").get("areaid").asText());

        ((EditText) newcomer.findViewById(R.id.join_lottery_beizhu)).setText("无");
        tap(newcomer.findViewById(R.id.btn));
        latestDialog();
        // The join must use the newly added address, stored as the join row's address.
        assertEquals("解放路3号", server.find("lottery_joins", "lid", "1").get("address").asText());
    }
}
