package com.quanonor.fangping;

import android.content.Intent;

import com.quanonor.fangping.activity.my.ResetPswActivity;
import com.quanonor.fangping.activity.my.TransactionPswActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MoneyTest extends AppTest {

    /** M3: both rows of the transaction password menu open the reset screen. */
    @Test
    public void transactionPasswordRowsOpenReset() {
        TransactionPswActivity menu = start(TransactionPswActivity.class);
        for (int row : new int[]{R.id.activity_my_wallet_psw_changeLayout, R.id.activity_my_wallet_psw_resetLayout}) {
            click(menu, row);
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(ResetPswActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
