/*
 * Shows a list of image urls as pictures: refresh replaces the adapter's own list and redraws
 * every row, and each bound row has Glide load its url, falling back to the default image when
 * loading fails.
 */
package com.melmerix.weddingbusiness.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melmerix.weddingbusiness.R

/**
 * The pictures of a case, one under the other at full width.
 */
class CasePicAdapter(private val context: Context) : RecyclerView.Adapter<CasePicAdapter.Holder>() {
    private val mList = ArrayList<String>()

    /**
     * The entries are copied into mList, so later changes to the caller's list do not reach the
     * adapter until refresh is called again.
     */
    fun refresh(list: List<String>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_case_pic, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Glide.with(context).load(mList[position]).error(R.drawable.ic_default_image).into(holder.image)
    }

    override fun getItemCount(): Int = mList.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_case_pic)
    }
}
