/*
 * A single-field text editor that a caller starts for a result through start(), passing a title,
 * hint, initial text, length limits and a request code as extras. initView binds the title bar,
 * reads the minimum length and then fills the screen in bindText. bindText sets the title, or the
 * app name when none is given, and the hint and initial text. It also attaches a text watcher, the
 * length and name filters, and the save and clear listeners, which all get this activity.
 * minLength can be read from outside but is set only here.
 */
package com.xc.mall.ui.base

import android.content.Intent
import android.text.InputFilter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.xc.mall.R
import com.xc.mall.ViewIds
import com.xc.mall.ui.base.presenter.EmptyPresenter
import com.xc.mall.widget.TitleBar

class EditSingleActivity : BaseXCActivity<EmptyPresenter>() {
    companion object {
        /**
         * @param activity  调用者
         * @param title     标题
         * @param minLength 输入框中内容的最小长度
         */
        fun start(activity: AppCompatActivity?, title: String?, hint: String?, commonData: String?, maxLength:Int, minLength: Int, requestCode: Int) {
            // With a null activity nothing is started and no result will come back.
            if (null != activity) {
                val intent = Intent(activity, EditSingleActivity::class.java)
                intent.putExtra("param_title", title)
                intent.putExtra("param_input_hint", hint)
                intent.putExtra("param_common_data", commonData)
                intent.putExtra("param_input_max_length", maxLength)
                intent.putExtra("param_input_min_length", minLength)
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun createPresenter() {
        presenter = EmptyPresenter()
    }

    override fun initView() {
        this.bindTitleBar(findViewById<TitleBar>(ViewIds.titleBar))
        // Read before bindText attaches the text watcher, so the watcher already sees the right
        // minimum; it is 1 when no extra was sent.
        minLength = intent.getIntExtra("param_input_min_length", 1)
        bindText()
    }

    private fun bindText() {
        val title = intent.getStringExtra("param_title")
        findViewById<TitleBar>(ViewIds.titleBar)!!.setCenterTitle(title ?: resources.getString(R.string.app_name))
        findViewById<EditText>(ViewIds.etInput)!!.setHint(intent.getStringExtra("param_input_hint"))
        val data: String? = intent.getStringExtra("param_common_data")
        // The watcher is attached before setText, so it also sees the initial text.
        findViewById<EditText>(ViewIds.etInput)!!.addTextChangedListener(EditSingleTextWatcher(this@EditSingleActivity))
        // A null, empty or whitespace-only initial value leaves the field empty.
        if (null == data || data.isBlank()) {
            findViewById<EditText>(ViewIds.etInput)!!.setText("")
        } else {
            findViewById<EditText>(ViewIds.etInput)!!.setText(data)
            // Puts the cursor after the initial text; for "abc" the selection is at 3.
            findViewById<EditText>(ViewIds.etInput)!!.setSelection(data.length)
        }
        // Without the extra the limit is -1, and the filter is built from that value as it stands.
        val maxLength = intent.getIntExtra("param_input_max_length", -1)
        // Assigning the array replaces any filters the layout set, leaving only the length limit
        // and NameInputFilter.
        findViewById<EditText>(ViewIds.etInput)!!.filters= arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength), NameInputFilter)
        findViewById<Button>(ViewIds.btnSave)!!.setOnClickListener(ConfirmClickListener(this@EditSingleActivity))
        findViewById<ImageView>(ViewIds.ivClear)!!.setOnClickListener(ClearClickListener(this@EditSingleActivity))
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_edit_single
    }

    /**
     * Public to read, private to set: only initView changes it.
     */
    var minLength = 1
        private set
}
