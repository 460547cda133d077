/*
 * Drives the lottery publishing screen as user 2 in three ways: a new lottery built from picked
 * images, edits of existing lotteries 7, 8, 1 and 3, and a lottery made from a GoodsDetail passed
 * as an extra. Each flow fills fields, picks the draw mode in a NumberPicker dialog and saves
 * through a bottom button whose confirm dialog is answered. After the screen finishes, the stored
 * row is read from the server's lotteries table. Tapping publish too early triggers the validation
 * toasts, and stored photos are compared byte for byte with images fetched from the server.
 */
package com.gallebex.xz.ui.activity;

import static com.gallebex.xz.Screens.row;
import static com.gallebex.xz.Screens.started;
import static com.gallebex.xz.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.gallebex.xz.AppTest;
import com.gallebex.xz.R;
import com.gallebex.xz.Screens;
import com.gallebex.xz.Stub;
import com.gallebex.xz.bean.GoodsDetail;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

public class PublishLotteryActivityTest extends AppTest {

    @Before
    public void setUp() {
        Stub.signIn("2");
        // Photo permissions are granted so the cover and photo taps reach the picker.
        Screens.grantPhotos();
    }

    private static PublishLotteryActivity launch(Intent intent) {
        return Screens.open(PublishLotteryActivity.class, intent);
    }

    private static void type(PublishLotteryActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(PublishLotteryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Chooses the draw mode at the index of the picker. */
    private static void way(PublishLotteryActivity activity, int index) {
        tap(activity.findViewById(R.id.way_tv));
        // The picker's value is set directly inside the dialog's view tree, and confirm then
        // presses the positive button. In these tests index 0 brings up the time row and index 1 a
        // participant count field.
        Screens.find(Screens.latestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(index);
        Screens.confirm();
    }

    /** Presses a bottom button, answers its question with "确定" and lets the closed screens go. */
    private static void save(PublishLotteryActivity activity, int button) {
        tap(activity.findViewById(button));
        Screens.latestDialog();
        assertEquals("确定", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        Screens.confirm();
        // Waiting until the screen is finishing means the save has completed before saved or
        // server.find reads the row.
        Stub.await(activity::isFinishing);
        Screens.closeAll();
    }

    /** The lottery's first stored photo is the image the stand-in serves under this name. */
    private void assertFirstPhoto(ObjectNode lottery, String name) throws IOException {
        try (InputStream in = new URL("http://" + server.host() + "/img/" + name).openStream()) {
            // goods_photo holds paths joined by "|". Only the first path is compared, as raw
            // bytes, with the image read over HTTP from the server's /img/ path.
            assertArrayEquals(in.readAllBytes(), server.upload(lottery.get("goods_photo").asText().split("\\|")[0]));
        }
    }

    /** The lottery saved last. */
    private ObjectNode saved() {
        // Takes the last element of the lotteries table as the latest save, so it relies on new
        // rows being appended.
        return (ObjectNode) server.table("lotteries").get(server.table("lotteries").size() - 1);
    }

    @Test
    public void publishesANewTimedLotteryWithChosenWinners() throws IOException {
        PublishLotteryActivity activity = launch(new Intent().putExtra("isGood", false).putExtra("isEdit", false));
        // Publishing before any cover is picked is refused with the cover hint.
        tap(activity.findViewById(R.id.btn2));
        assertEquals("请选择封面图片", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.change_bg));
        Screens.pickImage(activity);
        RecyclerView photos = activity.findViewById(R.id.lottery_rv);
        // Tapping the first photo cell and picking an image raises the photo list to two items.
        // The earlier change_bg pick is what fills coverFile.
        tap(row(activity, photos, 0).findViewById(R.id.public_image_view));
        Screens.pickImage(activity);
        assertEquals(2, photos.getAdapter().getItemCount());
        assertNotNull(activity.coverFile);

        type(activity, R.id.jiangping_name, "新品耳机");
        type(activity, R.id.num_et, "1");
        way(activity, 0);
        // Choosing index 0 shows the time row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_rl).getVisibility());
        tap(activity.findViewById(R.id.time_tv));
        // Confirming the date dialog unchanged leaves a time that publish rejects as past. The
        // second pass moves the date to tomorrow.
        Screens.confirm();
        tap(activity.findViewById(R.id.btn2));
        assertEquals("不能选择过去的时间", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.time_tv));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero-based, as DatePicker.updateDate expects, so the values pass
        // through unchanged.
        Screens.find(Screens.latestDialog().getWindow().getDecorView(), DatePicker.class)
                .updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        Screens.confirm();

        // Turning on winner choice and tapping the first cell of lottery_people_rv starts
        // SelectLotteryActivity, which is then built from that started intent.
        tap(activity.findViewById(R.id.lottery_people_switch));
        tap(row(activity, activity.findViewById(R.id.lottery_people_rv), 0));
        SelectLotteryActivity select = Screens.open(SelectLotteryActivity.class, started());
        RecyclerView people = Screens.find(select.findViewById(R.id.public_swipe_recyclerview), RecyclerView.class);
        Stub.await(() -> people.getAdapter().getItemCount() == 2);
        // Selecting the first of two candidates and confirming sends user id "1" back into
        // winnerIds.
        tap(row(select, people, 0).findViewById(R.id.rl));
        tap(select.findViewById(R.id.public_title_right));
        Stub.await(() -> "1".equals(activity.winnerIds));
        // With the show switch on, publishing still fails until the prize introduction is filled
        // in.
        tap(activity.findViewById(R.id.lottery_show_switch));
        tap(activity.findViewById(R.id.btn2));
        assertEquals("请填写奖品介绍", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.jiangping_introduce, "降噪耳机一副");
        save(activity, R.id.btn2);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The stored row has type 2, is_show 1, winner "1" and a prize_time equal to the time text
        // on screen, and both the goods photo and the background image resolve to uploads.
        ObjectNode lottery = saved();
        assertEquals("新品耳机", lottery.get("prize_name").asText());
        assertEquals(2, lottery.get("type").asInt());
        assertEquals(1, lottery.get("is_show").asInt());
        assertEquals("1", lottery.get("prize_luser_id").asText());
        assertEquals(text(activity, R.id.time_tv), lottery.get("prize_time").asText());
        assertNotNull(server.upload(lottery.get("goods_photo").asText()));
        assertNotNull(server.upload(lottery.get("back_img").asText()));

        // Signing in as user 1 and opening the new lid shows the published prize on the detail
        // screen.
        Stub.signIn("1");
        LotteryDetailActivity detail = Robolectric.buildActivity(LotteryDetailActivity.class,
                new Intent().putExtra("lid", lottery.get("id").asText())).setup().get();
        Stub.await(() -> "新品耳机".equals(((TextView) detail.findViewById(R.id.lottery_name)).getText().toString()));
    }

    @Test
    public void editsADraftARunningAndAFinishedLottery() throws IOException {
        PublishLotteryActivity draft = launch(new Intent().putExtra("lid", "7").putExtra("isEdit", true));
        // Waiting for coverFile lets the loaded lottery be bound before its fields are read.
        Stub.await(() -> draft.coverFile != null);
        assertEquals("草稿奖品", text(draft, R.id.jiangping_name));
        assertEquals("立即发布", text(draft, R.id.btn2));
        // Draft 7 still has a past draw time, so publishing is refused. btn1 then saves the edited
        // remark.
        tap(draft.findViewById(R.id.btn2));
        assertEquals("不能选择过去的时间", ShadowToast.getTextOfLatestToast());
        type(draft, R.id.lottery_introduce, "限量");
        save(draft, R.id.btn1);
        ObjectNode seven = server.find("lotteries", "id", "7");
        assertEquals("限量", seven.get("goods_remark").asText());
        // Both existing photos survive the edit, and the first is still lp7a.png.
        assertEquals(2, seven.get("goods_photo").asText().split("\\|").length);
        assertFirstPhoto(seven, "lp7a.png");

        PublishLotteryActivity running = launch(new Intent().putExtra("lid", "8").putExtra("isEdit", true));
        Stub.await(() -> running.coverFile != null);
        // Lottery 8 uses the people-count draw mode and offers "保存" on btn2, which stores the new
        // name.
        assertEquals("满人开奖", text(running, R.id.way_tv));
        assertEquals("保存", text(running, R.id.btn2));
        type(running, R.id.jiangping_name, "福利8号加量");
        save(running, R.id.btn2);
        assertEquals("福利8号加量", server.find("lotteries", "id", "8").get("prize_name").asText());

        // For lottery 1, btn1 becomes "取消抽奖" once loaded, and confirming it sets type 0 on the
        // server.
        PublishLotteryActivity cancel = launch(new Intent().putExtra("lid", "1").putExtra("isEdit", true));
        Stub.await(() -> "取消抽奖".equals(text(cancel, R.id.btn1)));
        save(cancel, R.id.btn1);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.find("lotteries", "id", "1").get("type").asInt());

        PublishLotteryActivity finished = launch(new Intent().putExtra("lid", "3").putExtra("isEdit", true));
        // Finished lottery 3 hides the whole bottom bar, so no button is offered.
        Stub.await(() -> finished.findViewById(R.id.bottom_ll).getVisibility() == View.GONE);
    }

    @Test
    public void publishesFromOwnGoodsAsADraft() throws IOException {
        // The good's cover and photos point at images on the test server, and the photo string is
        // two URLs joined by "|".
        GoodsDetail good = new GoodsDetail();
        good.setGoods_name("自家手表");
        good.setCover_img("http://" + server.host() + "/img/g1.png");
        good.setPhoto("http://" + server.host() + "/img/g1a.png|http://" + server.host() + "/img/g1b.png");
        PublishLotteryActivity activity = launch(new Intent().putExtra("isGood", true).putExtra("good", good));
        Stub.await(() -> activity.coverFile != null);
        assertEquals("自家手表", text(activity, R.id.jiangping_name));
        // The photo list reaches three items after the good's two photo URLs are loaded.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.lottery_rv)).getAdapter().getItemCount());

        type(activity, R.id.num_et, "2");
        // Index 1 takes a participant count, which is stored as full_count "30" with type 1.
        way(activity, 1);
        type(activity, R.id.lottery_num_et, "30");
        type(activity, R.id.jiangping_introduce, "店里同款");
        save(activity, R.id.btn1);
        ObjectNode lottery = saved();
        assertEquals(1, lottery.get("type").asInt());
        assertEquals("30", lottery.get("full_count").asText());
        // Two photos are stored, and the first matches g1a.png, the first URL in the good's photo
        // string.
        assertEquals(2, lottery.get("goods_photo").asText().split("\\|").length);
        assertFirstPhoto(lottery, "g1a.png");
    }
}
