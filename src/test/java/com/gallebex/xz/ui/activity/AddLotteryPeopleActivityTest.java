/*
 * Drives the candidate editor, AddLotteryPeopleActivity, from the SelectLotteryActivity choice
 * list, with seed user 2 signed in, city data loaded and photo access granted. Setup opens the
 * choice list with num 1 and waits for its two candidates. Each test opens the editor from the
 * intent the list started, fills in or changes fields and saves. It then checks that the list
 * reloads and what the server stored, including the uploaded avatar.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Screens.row;
import static com.gallebex.xz.Screens.started;
import static com.gallebex.xz.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class AddLotteryPeopleActivityTest extends AppTest {

    private SelectLotteryActivity select;
    private RecyclerView list;

    @Before
    public void setUp() {
        Stub.signIn("2");
        Screens.loadCities(server);
        Screens.grantPhotos();
        select = Screens.open(SelectLotteryActivity.class, new Intent().putExtra("num", 1));
        // The RecyclerView sits inside the shared swipe-refresh container, so it is looked up by
        // class under that view.
        list = Screens.find(select.findViewById(R.id.public_swipe_recyclerview), RecyclerView.class);
        // Rows arrive asynchronously, so the tests start only once user 2's two candidates are
        // listed.
        Stub.await(() -> list.getAdapter().getItemCount() == 2);
    }

    private static void type(AddLotteryPeopleActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(AddLotteryPeopleActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addsACandidateThatTheChoiceListOffers() throws IOException {
        tap(select.findViewById(R.id.add_lottery));
        AddLotteryPeopleActivity activity = Screens.open(AddLotteryPeopleActivity.class, started());
        assertEquals("添加中奖人", text(activity, R.id.public_title_tv));
        tap(activity.findViewById(R.id.save_tv));
        // Saving with nothing chosen stops at the avatar check before any other field.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(R.id.head_rl));
        Screens.pickImage(activity);
        type(activity, R.id.nickname_et, "锦鲤");
        type(activity, R.id.name_et, "钱七");
        type(activity, R.id.phone_et, "13900000007");
        tap(activity.findViewById(R.id.address_tv));
        // Accepts the area picker's preselected choice, which the saved record shows as 广东省 广州市
        // with area id 101.
        Screens.confirm();
        type(activity, R.id.address_detail_et, "北京路7号");
        tap(activity.findViewById(R.id.save_tv));

        // The editor finishes on success, and the choice list then reloads to three rows.
        Stub.await(activity::isFinishing);
        Stub.await(() -> list.getAdapter().getItemCount() == 3);
        ObjectNode added = server.find("lottery_users", "nickname", "锦鲤");
        // The stored address joins the area text and the detail with no separator: 广东省 广州市 +
        // 北京路7号.
        assertEquals("广东省 广州市北京路7号", added.get("address").asText());
        assertEquals("101", added.get("areaid").asText());
        // The avatar path must name an upload that the server holds.
        assertNotNull(server.upload(added.get("head_img").asText()));
    }

    @Test
    public void editsACandidateKeepingItsAreaAndTakingANewAvatar() throws IOException {
        // The edit button of row 0 opens the editor filled with candidate 1.
        tap(row(select, list, 0).findViewById(R.id.tv_edit));
        AddLotteryPeopleActivity activity = Screens.open(AddLotteryPeopleActivity.class, started());
        assertEquals("编辑中奖人", text(activity, R.id.public_title_tv));
        assertEquals("浙江省 杭州市", text(activity, R.id.address_tv));
        assertEquals("西湖路1号", text(activity, R.id.address_detail_et));
        // The publish screen below also asks for photos; only this screen may offer the picker.
        Screens.open(PublishLotteryActivity.class, new Intent());
        // Counted before the tap, so the check below can require exactly one new dialog after the
        // pick.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(activity.findViewById(R.id.head_rl));
        Screens.pickImage(activity);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        type(activity, R.id.name_et, "赵六六");
        // Only the name changes; the area and detail stay as loaded.
        tap(activity.findViewById(R.id.save_tv));

        Stub.await(activity::isFinishing);
        ObjectNode edited = server.find("lottery_users", "id", "1");
        assertEquals("赵六六", edited.get("receive_name").asText());
        // The address keeps the area and detail it was loaded with.
        assertEquals("浙江省 杭州市西湖路1号", edited.get("address").asText());
        // The photo just picked (compressed to a JPEG), not the old avatar (a PNG).
        assertEquals((byte) 0xFF, server.upload(edited.get("head_img").asText())[0]);
    }
}
