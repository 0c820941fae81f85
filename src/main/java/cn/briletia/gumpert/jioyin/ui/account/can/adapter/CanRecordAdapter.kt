/*
 * Holds receipt records for a RecyclerView and counts the appended pages so callers know which
 * page to fetch next. clearData resets both the list and the count, and each row passes its clicks
 * to the optional listener.
 */
package cn.briletia.gumpert.jioyin.ui.account.can.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.briletia.gumpert.jioyin.R
import cn.briletia.gumpert.jioyin.model.beans.ReceiptRecord
import cn.briletia.gumpert.jioyin.model.beans.WalletRecordType

class CanRecordAdapter(val type: WalletRecordType) : RecyclerView.Adapter<CanRecordAdapter.Holder>() {

    fun interface OnItemClickListener {
        fun onItemClick(record: ReceiptRecord)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val records = ArrayList<ReceiptRecord>()

    /**
     * Counts pages appended since the last clearData. An empty list still counts, so after two
     * appends and an empty third the next page is 4.
     */
    private var loadedPages = 0

    private var listener: OnItemClickListener? = null

    /** The page to load next: 1 when empty, one more per appended page. */
    fun getCurrentPage(): Int = loadedPages + 1

    fun appendData(list: List<ReceiptRecord>) {
        loadedPages++
        records.addAll(list)
        // The new rows start at the old size. With 10 existing rows and 5 appended the size is 15,
        // so the insert is reported at position 10 for 5 rows.
        notifyItemRangeInserted(records.size - list.size, list.size)
    }

    fun clearData() {
        loadedPages = 0
        records.clear()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = records.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_record, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val record = records[position]
        holder.itemView.findViewById<TextView>(R.id.tv_record_title).text = record.title
        holder.itemView.findViewById<TextView>(R.id.tv_record_time).text = record.create_time
        holder.itemView.findViewById<TextView>(R.id.tv_record_amount).text = record.amount.toString()
        // The listener is read at click time, so one set after binding still gets the click. With
        // none set, clicks do nothing.
        holder.itemView.setOnClickListener { listener?.onItemClick(record) }
    }
}
