/*
 * Lists in-house ads, each row showing a title, an image loaded by Picasso and a "new" mark until
 * the ad's id appears in the stored clicked-ids string. Rows are recycled through convertView with
 * a ViewHolder in the tag, so findViewById runs only on inflation.
 */
package jp.lornelio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import jp.co.fenvelin.android.bpnote.R
import jp.co.fenvelin.android.bpnote.core.WrapperShared
import jp.co.fenvelin.android.inhouse.ad.InHouseAd

class PresentListAdapter constructor(
    val context: Context,
    private val items: List<InHouseAd>
): BaseAdapter() {

    override fun getItem(position: Int): Any { return items[position] }
    override fun getItemId(position: Int): Long { return 0 }
    override fun getCount(): Int { return items.size }

    class ViewHolder(cell: View) {
        val image: ImageView = cell.findViewById(R.id.image)
        val title: TextView = cell.findViewById(R.id.title)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var cell = convertView

        if(cell == null) {
            // No parent is passed, so layout params on the root of item_present_list are not
            // applied.
            cell = LayoutInflater.from(context).inflate(R.layout.item_present_list, null)
            cell.tag = ViewHolder(cell)
        }

        val holder = cell?.tag as ViewHolder

        holder.title.text = items[position].title
        Picasso.get().load(items[position].imageUrl).into(holder.image)

        // Ids are matched as substrings of one stored string, read again for every row.
        val buttonClicked = WrapperShared(context).getString("PRESENT_BUTTON_CLICKED_IDS", "")
        if (buttonClicked.indexOf(items[position].id ?: "") == -1) {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_mark, 0)
        } else {
            // Clearing matters because a recycled row may still carry the mark from its previous
            // item.
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        return cell
    }
}
