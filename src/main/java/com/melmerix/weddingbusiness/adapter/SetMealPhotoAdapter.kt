/*
 * Flattens a package's pictures into one list of area-title rows and picture rows, and picks a
 * layout for each row from isTitle. Title rows show the area name. Picture rows load their image
 * with Glide and, on a tap, pass the listener the urls of all picture rows in order together with
 * the tapped picture's place among them.
 */
package com.melmerix.weddingbusiness.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.interfaces.OnItemClickListener
import com.melmerix.weddingbusiness.model.SetMealPhotoBean

/**
 * A package's pictures grouped by area: title rows (the area name) and picture rows. A tap on a
 * picture hands over all pictures and the tapped one's number, counted from 1.
 */
class SetMealPhotoAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mList = ArrayList<SetMealPhotoBean>()
    private var mListener: OnItemClickListener<List<String>>? = null

    fun setList(list: List<SetMealPhotoBean>) {
        // Copying first keeps the rows when list is this adapter's own mList, which clear would
        // otherwise empty before addAll runs.
        val copy = ArrayList(list)
        mList.clear()
        mList.addAll(copy)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<List<String>>) {
        mListener = listener
    }

    override fun getItemViewType(position: Int): Int = if (mList[position].isTitle) TYPE_TITLE else TYPE_PHOTO

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_TITLE) R.layout.item_set_meal_photo_title else R.layout.item_set_meal_photo
        // The holder keeps no view references, so onBindViewHolder looks its views up on each
        // bind.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList[position]
        if (item.isTitle) {
            holder.itemView.findViewById<TextView>(R.id.tv_area_name).text = item.areaName
            return
        }
        Glide.with(context).load(item.image).error(R.drawable.ic_default_image)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_photo))
        holder.itemView.setOnClickListener { v: View ->
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val images = mList.filter { !it.isTitle }.map { it.image }
            // Counts the picture rows up to and including the tapped one. For example, rows
            // [title, p1, p2, title, p3] and a tap at position 4 give 3, with images [p1, p2, p3].
            val number = mList.subList(0, pos + 1).count { !it.isTitle }
            mListener?.onItemClick(v, number, images)
        }
    }

    override fun getItemCount(): Int = mList.size

    companion object {
        private const val TYPE_TITLE = 1
        private const val TYPE_PHOTO = 2
    }
}
