package activity

import android.app.Activity
import android.os.Bundle
import app.cores.CoresLoader
import com.example.unitv.R

/**
 * The app's start: shows the main layout and, once it is laid out, reports itself fully drawn.
 */
class BaseActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)
        window.decorView.post { CoresLoader(this, 1)() }
    }
}
