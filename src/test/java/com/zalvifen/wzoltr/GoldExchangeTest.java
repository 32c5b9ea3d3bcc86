package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.ui.ui.dialog.ExchangeFailedDialog;
import com.hz.wzsdk.ui.ui.adapter.exchange.GoldExchangeRecordAdapter;
import com.hz.wzsdk.ui.ui.dialog.ExchangeSucceededDialog;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 金币兑换 with gold the user has: the page offers all of it, the exchange shows the cash it
 * brought, and the page then shows no gold left, the gold exchanged and the exchange on top of the
 * records; with no gold left the page refuses before asking the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldExchangeTest extends BackendTestBase {

    private static final String EXC_GOLD = "/user/api/wz/user/exc-gold";

    @Test
    public void exchangeTurnsTheUsersGoldIntoCash() throws Exception {
        Activity main = ShellSteps.mainScreen("gold-exchange");
        ModulePages.awaitRouters();
        // the user has earned 3000 gold
        server.setGold(ShellSteps.user(server).getDeviceId(), 3000);
        Fragment page = ModulePages.openPage(main, "GOLD_EXCHANGE");
        MultipleTextView gold = page.getView().findViewById(R.id.rmt_gold_show);
        ShellSteps.waitWithClock("the user's gold", 15_000, () -> "3000".equals(gold.getContentText()) ? true : null);
        assertEquals("3000", ((EditText) page.getView().findViewById(R.id.ed_exchange_num)).getText().toString());
        assertTrue(ModulePages.texts(page), ModulePages.texts(page).contains("[3000金币可兑换0.3元]"));

        // an emptied field exchanges nothing
        EditText amount = page.getView().findViewById(R.id.ed_exchange_num);
        amount.setText("");
        page.getView().findViewById(R.id.btn_exchange).performClick();
        ShellSteps.dialog(ExchangeFailedDialog.class).dismiss();
        assertEquals(0, server.count(EXC_GOLD));
        amount.setText("3000");

        page.getView().findViewById(R.id.btn_exchange).performClick();
        ExchangeSucceededDialog done = ShellSteps.dialog(ExchangeSucceededDialog.class);
        assertTrue(ShellSteps.texts(done), ShellSteps.texts(done).contains("0.30"));
        done.dismiss();

        // no gold left, 3000 exchanged, the exchange first in the records, the cash in the balance
        MultipleTextView exchanged = page.getView().findViewById(R.id.rmt_exchanged_show);
        ShellSteps.waitWithClock("the gold left", 15_000,
                () -> "0".equals(gold.getContentText()) && "3000".equals(exchanged.getContentText()) ? true : null);
        GoldExchangeRecordAdapter records = (GoldExchangeRecordAdapter) ((RecyclerView) page.getView().findViewById(R.id.rcv)).getAdapter();
        AppRun.waitFor("the new record", 10_000, () -> records.getData(0).getGold() == 3000 ? true : null);
        assertEquals("0.30", records.getData(0).getAmount());
        assertEquals("0.30", UserInfoManager.getInstance().getMineInfo().getShowAmount());

        // nothing left to exchange: the page refuses before any request
        AppRun.idle(800);
        page.getView().findViewById(R.id.btn_exchange).performClick();
        ShellSteps.dialog(ExchangeFailedDialog.class);
        assertEquals(1, server.count(EXC_GOLD));
    }
}
