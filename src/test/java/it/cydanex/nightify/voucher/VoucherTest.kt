/*
 * Checks, under Robolectric, that a user opening the voucher list from the home screen's profile
 * tab sees BENVENUTO10 and MARIO5 but not ESTATE20.
 */
package it.cydanex.nightify.voucher

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.cydanex.nightify.R
import it.cydanex.nightify.Screen
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.home.HomeActivity
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VoucherTest {
    @Before
    fun setUp() = TestSupport.fresh()

    @Test
    fun myVouchersListsTheUsableOnes() {
        val home = TestSupport.home("mario.rossi@example.com")
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bottom_profilo
        // The profile tab's views may not exist right after the switch, and clicking a missing
        // view would throw.
        TestSupport.waitUntil { home.findViewById<View>(R.id.containerMyVoucher) != null }
        home.findViewById<View>(R.id.containerMyVoucher).performClick()
        // The cast fails the test if the click opened any other screen.
        val vouchers = TestSupport.next(home) as VoucherActivity
        TestSupport.waitUntil { Screen.text(vouchers).contains("BENVENUTO10") && Screen.text(vouchers).contains("MARIO5") }
        // Checked only after the wait above has seen the list filled, so the absence is
        // meaningful.
        assertFalse(Screen.text(vouchers).contains("ESTATE20"))
    }
}
