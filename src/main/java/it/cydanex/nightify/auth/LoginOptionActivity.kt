/*
 * Shows the login option layout. Its btnEmail row opens LoginWithMailActivity on top of this
 * screen, and no other view gets a listener here.
 */
package it.cydanex.nightify.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import it.cydanex.nightify.R

class LoginOptionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_option_fragment)
        findViewById<LinearLayout>(R.id.btnEmail).setOnClickListener { view: View? ->
            startActivity(
                Intent(
                    this,
                    LoginWithMailActivity::class.java
                )
            )
        }
    }
}
