// Stand-in for the quickpermissions-kotlin library (not served): only runWithPermissions as the
// settings screen calls it. The block runs at once when every permission is granted; otherwise a
// headless fragment asks for them and runs the block once they all are granted.
package com.livinglifetechway.quickpermissions_kotlin

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.runWithPermissions(vararg permissions: String, callback: () -> Unit) {
    if (allGranted(requireContext(), permissions)) {
        callback()
    } else {
        val request = PermissionsRequestFragment()
        request.permissions = arrayOf(*permissions)
        request.callback = callback
        childFragmentManager.beginTransaction().add(request, null).commit()
    }
}

private fun allGranted(context: Context, permissions: Array<out String>) =
    permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

internal class PermissionsRequestFragment : Fragment() {
    var permissions: Array<String> = emptyArray()
    var callback: (() -> Unit)? = null

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        val granted = allGranted(requireContext(), permissions)
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        if (granted) callback?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a fragment recreated after the process died has lost its block: it just goes away
        if (callback == null) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        else launcher.launch(permissions)
    }
}
