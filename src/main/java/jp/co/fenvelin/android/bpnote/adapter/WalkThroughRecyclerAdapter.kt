/*
 * Supplies a fixed four-page walk-through to a RecyclerView. onCreateViewHolder inflates
 * item_walk_through_view and wraps it in a DescriptionViewHolder, which looks up its title,
 * message and image views once. onBindViewHolder passes the adapter position to bind, which uses
 * it as an index into four parallel resource lists. getItemCount must stay equal to the length of
 * those lists.
 */
package jp.co.fenvelin.android.bpnote.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenvelin.android.bpnote.R

/**
 * Adapter for the walk-through pages
 */
class WalkThroughRecyclerAdapter : RecyclerView.Adapter<WalkThroughRecyclerAdapter.DescriptionViewHolder>() {

    class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val descriptionTitle: TextView
        val description: TextView
        val descriptionImage: ImageView
        /**
         * These four lists are parallel: index n holds page n's title, message, background colour
         * and image, so they must keep the same order and length.
         */
        val descTitleVal = listOf(
            R.string.walk_through_title_1,
            R.string.walk_thtough_title_2,
            R.string.walk_thtough_title_3,
            R.string.walk_thtough_title_4,
        )

        val descMessageVal = listOf(
            R.string.walk_through_message_1,
            R.string.walk_through_message_2,
            R.string.walk_through_message_3,
            R.string.walk_through_message_4,
        )

        val imageBackColor = listOf(
            R.color.walk_through_color1,
            R.color.walk_through_color2,
            R.color.walk_through_color3,
            R.color.walk_through_color4,
        )
        val descImageVal =
            listOf(R.drawable.walkthrough_1, R.drawable.walkthrough_2, R.drawable.walkthrough_3, R.drawable.walkthrouth_4)

        init {
            descriptionTitle = itemView.findViewById(R.id.desc_title)
            description = itemView.findViewById(R.id.desc_message)
            descriptionImage = itemView.findViewById(R.id.desc_image)
        }

        /**
         * position must be 0 to 3; for example, 2 shows walk_thtough_title_3 over walkthrough_3 on
         * walk_through_color3, while 4 would throw IndexOutOfBoundsException.
         */
        fun bind(position: Int) {
            descriptionTitle.setText(descTitleVal[position])
            description.setText(descMessageVal[position])
            descriptionImage.setImageResource(descImageVal[position])
            descriptionImage.setBackgroundResource(imageBackColor[position])
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_walk_through_view, parent, false)
        return DescriptionViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int) {
        holder.bind(position)
    }


    override fun getItemCount(): Int {
        // Hard-coded to match the four entries in each list in DescriptionViewHolder.
        return 4
    }
}
