/*
 * Binds each BeanMeal to an item_meal row whose meal_name field writes every edit straight back
 * into the bound item, and reports taps on img_del as child clicks. Rows are recycled, so each
 * bind runs in a fixed order: it detaches the watcher left by the previous item, sets the text,
 * then attaches a new watcher stored under the R.id.meal_name tag key.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.BeanMeal

class AddMealAdapter : BaseQuickAdapter<BeanMeal, BaseViewHolder>(R.layout.item_meal) {

    override fun convert(helper: BaseViewHolder, item: BeanMeal) {
        helper.run {
            val mealNameView = helper.getView<EditText>(R.id.meal_name)
            (mealNameView.getTag(R.id.meal_name) as? TextWatcher)?.let { mealNameView.removeTextChangedListener(it) }
            mealNameView.setText(item.mealName)
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    item.mealName = s.toString()
                }
            }
            mealNameView.addTextChangedListener(watcher)
            mealNameView.setTag(R.id.meal_name, watcher)
            addOnClickListener(R.id.img_del)
        }
    }
}
