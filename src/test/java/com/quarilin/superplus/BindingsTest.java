/*
 * Inflates each screen's generated view binding with an inflater from the Robolectric application
 * and checks that one named field per binding is non-null. Several checks go through the header
 * field, so they also cover the included header layout. A view id removed from a layout shows up
 * here as a null field, and a renamed one as a compile error in this test.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import com.quarilin.superplus.databinding.ActivityHomeBinding;
import com.quarilin.superplus.databinding.ActivityLogInBinding;
import com.quarilin.superplus.databinding.ActivityLotteryBinding;
import com.quarilin.superplus.databinding.ActivityLotteryHistoryBinding;
import com.quarilin.superplus.databinding.ActivityPaymentMethod2Binding;
import com.quarilin.superplus.databinding.ActivityPaymentMethodBinding;
import com.quarilin.superplus.databinding.ActivityPendingUserBinding;
import com.quarilin.superplus.databinding.ActivityProfileBinding;
import com.quarilin.superplus.databinding.ActivityReSetPasswordBinding;
import com.quarilin.superplus.databinding.ActivityReferralBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each binding inflates its layout and finds every view it names, headers included. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingFindsItsViews() {
        // No Activity is started and no server or singleton is touched, so the application context
        // is enough and this class runs under the plain Robolectric runner rather than extending
        // AppTest.
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        assertNotNull(ActivityHomeBinding.inflate(inflater).navView);
        assertNotNull(ActivityLogInBinding.inflate(inflater).txtPassword);
        assertNotNull(ActivityLotteryBinding.inflate(inflater).header.txtUserTrophy);
        assertNotNull(ActivityLotteryHistoryBinding.inflate(inflater).header.avatar);
        assertNotNull(ActivityPaymentMethod2Binding.inflate(inflater).header.btnBack);
        assertNotNull(ActivityPaymentMethodBinding.inflate(inflater).dropDownPaymentMethod);
        assertNotNull(ActivityPendingUserBinding.inflate(inflater).header.btnBack);
        assertNotNull(ActivityProfileBinding.inflate(inflater).profileAvatar);
        assertNotNull(ActivityReSetPasswordBinding.inflate(inflater).txtNewPassword);
        assertNotNull(ActivityReferralBinding.inflate(inflater).lineChart);
    }
}
