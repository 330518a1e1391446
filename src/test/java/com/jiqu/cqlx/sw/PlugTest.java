/*
 * Tests plug-side helpers without any server: Achieveext's exit dialog and its listener,
 * UserCenter's channel token encoding and decoding, ItemArray's JSON parsing, and the defaults
 * CPOrder fills in. A plain Activity built by Robolectric hosts the dialog.
 */
package com.jiqu.cqlx.sw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.obdenia.cn.plug.base.CPOrder;
import com.obdenia.cn.plug.base.ItemArray;
import com.obdenia.cn.plug.base.UserCenter;
import com.obdenia.cn.plug.external.Achieveext;
import com.obdenia.cn.plug.external.CustomDialog;
import com.obdenia.cn.sdk.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(AppTestRunner.class)
public class PlugTest {

    @Test
    public void exitDialogShowsItsTextsAndReportsTheButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // results::add is the listener, so each reported button choice is appended in order.
        List<Boolean> results = new ArrayList<>();
        Achieveext.showExitDialog(activity, "退出游戏", "确定退出吗？", results::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        // Views are found by resource name through Util.getIdByName, so the dialog's layout must
        // keep the ids title, message, positiveButton and negativeButton.
        assertEquals("退出游戏", ((TextView) dialog.findViewById(Util.getIdByName(activity, "id", "title"))).getText());
        assertEquals("确定退出吗？", ((TextView) dialog.findViewById(Util.getIdByName(activity, "id", "message"))).getText());
        dialog.findViewById(Util.getIdByName(activity, "id", "positiveButton")).performClick();
        // The positive button also dismisses the dialog.
        assertFalse(dialog.isShowing());
        Achieveext.showExitDialog(activity, "t", "m", results::add);
        ShadowDialog.getLatestDialog().findViewById(Util.getIdByName(activity, "id", "negativeButton")).performClick();
        // Two dialogs with one click each give exactly true then false, so each click reports
        // once.
        assertEquals(List.of(true, false), results);
    }

    @Test
    public void exitDialogWithoutListenerOnlyLogs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the latest dialog first lets assertNull prove this call showed none.
        ShadowDialog.reset();
        Achieveext.showExitDialog(activity, "t", "m", null);
        assertNull(ShadowDialog.getLatestDialog());
        // With a null listener nothing is shown and only this exact message, that the exit
        // listener is empty, is logged.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("退出监听为空")));
    }

    @Test
    public void channelTokenIsUrlSafeAndDecodesBack() {
        HashMap<String, String> map = new HashMap<>();
        // The values hold +, /, ?, spaces, &, = and non-ASCII text, characters a query string or
        // plain Base64 would mangle.
        map.put("sign", "a+b/c?");
        map.put("logintime", "1700000000");
        map.put("username", "玩家 01&x=y");
        String token = UserCenter.getInstance().getChannelDataToToken(map);
        // None of +, / or = may appear in the token.
        assertFalse(token.contains("+") || token.contains("/") || token.contains("="));
        // Decoding gives back an equal map, with every key and value intact.
        assertEquals(map, UserCenter.getInstance().decodeChannelDataToParam(token));
        // Input that cannot be decoded yields null rather than an exception.
        assertNull(UserCenter.getInstance().decodeChannelDataToParam("%%%"));
    }

    @Test
    public void itemsAndOrdersAsWritten() {
        ItemArray.getInstance().analyseJson("{\"channel_ext\":\"ext\",\"data\":[{\"item_id\":\"i1\",\"item_desc\":\"d\","
                + "\"item_flag\":\"f\",\"item_title\":\"金币\",\"price\":\"6.00\"}]}");
        assertEquals("ext", ItemArray.getInstance().getChannel_ext());
        // Items are keyed by item_id, and the price stays the string 6.00.
        assertEquals("6.00", ItemArray.getInstance().getItemMap().get("i1").getPrice());
        ItemArray.getInstance().analyseJson("not json");
        // Unparseable input leaves the item map empty, dropping the item parsed just before.
        assertTrue(ItemArray.getInstance().getItemMap().isEmpty());
        CPOrder order = new CPOrder();
        // With null for the last two arguments, CPOrder fills cp_info with info and order_title
        // with an empty string.
        order.creatNewOrder("6.00", "cp1", null, null);
        assertEquals("info", order.getCp_info());
        assertEquals("", order.getOrder_title());
    }
}
