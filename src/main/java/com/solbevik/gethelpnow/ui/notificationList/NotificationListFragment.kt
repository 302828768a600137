/*
 * Lists notifications in a ListView and opens the detail screen for the tapped row. onViewCreated
 * builds the list view model, and setUpListView then attaches an adapter that starts empty. It
 * observes the model's dataSet LiveData, replacing the adapter's list and refreshing it on each
 * emission. A tap takes the notification at that position from the adapter's list and navigates
 * with its id in the argument bundle. The adapter binds each row from either a newly inflated or a
 * reused view, with a holder caching the row's two text views, and new notifications get a bold
 * title.
 */
package com.solbevik.gethelpnow.ui.notificationList

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.solbevik.gethelpnow.BaseFragment
import com.solbevik.gethelpnow.R
import com.solbevik.gethelpnow.models.Notification
import com.solbevik.gethelpnow.ui.notificationDetail.NotificationDetailFragment
import org.jetbrains.anko.bundleOf
import java.text.SimpleDateFormat
import java.util.Locale

class NotificationListFragment : BaseFragment() {

    private lateinit var viewModel: NotificationListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application = requireActivity().application
        val viewModelFactory = NotificationListViewModel.NotificationListViewModelFactory(application)
        viewModel = ViewModelProvider(this, viewModelFactory)[NotificationListViewModel::class.java]

        setUpListView()
    }

    private fun setUpListView() {
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The list shows nothing until dataSet first emits.
        val adapter = NotificationListAdapter(inflater, emptyList())
        val listView = requireView().findViewById<ListView>(R.id.notificationListView)
        listView.adapter = adapter
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so a
        // released list view is never touched.
        viewModel.dataSet.observe(viewLifecycleOwner, Observer { data ->
            adapter.data = data

            this.requireActivity().runOnUiThread {
                adapter.notifyDataSetChanged()
            }
        })
        requireView().findViewById<ListView>(R.id.notificationListView).setOnItemClickListener { _, _, i, _ ->
            activity?.runOnUiThread {
                // Navigation happens only once dataSet has a value, but the row is taken from
                // adapter.data, which holds the last list that was delivered.
                viewModel.dataSet.value?.let {
                    val selectedNotification = adapter.data[i]
                    // This key must match the one the detail fragment reads in onCreateView.
                    val navBundle = bundleOf(NotificationDetailFragment.Keys.notificationId to selectedNotification.id)
                    findNavController().navigate(R.id.actionShowNotificationDetail, navBundle)
                }
            }
        }
    }

    internal class NotificationListAdapter(val inflater: LayoutInflater, var data: List<Notification>) : BaseAdapter() {

        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): Any {
            return data[position]
        }

        override fun getItemId(position: Int): Long {
            // The row position serves as the item id, so ids change when the data changes.
            return position.toLong()
        }

        /**
         * Both branches bind the same fields; they differ only in whether the row and its holder
         * are created or recovered from the view tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return if (convertView == null) {
                val v: View = inflater.inflate(R.layout.list_row_notification, parent, false)
                val holder = ListRowHolder(v)
                // Keeping the holder in the tag lets reused rows skip findViewById.
                v.tag = holder

                val data = data[position]
                holder.label?.text = data.title

                val dateFormat = SimpleDateFormat("MMM d, yyyy", Locale.US)
                val dateString = dateFormat.format(data.date)
                holder.subLabel?.text = dateString

                // The typeface is set on every bind because a reused row may still carry the
                // previous row's weight: isNew true gives bold, otherwise normal.
                if (data.isNew) {
                    holder.label?.typeface = Typeface.create("lato", Typeface.BOLD)
                } else {
                    holder.label?.typeface = Typeface.create("lato", Typeface.NORMAL)
                }
                v
            } else {
                val holder = convertView.tag as ListRowHolder

                val data = data[position]
                holder.label?.text = data.title

                val dateFormat = SimpleDateFormat("MMM d, yyyy", Locale.US)
                val dateString = dateFormat.format(data.date)
                holder.subLabel?.text = dateString

                if (data.isNew) {
                    holder.label?.typeface = Typeface.create("lato", Typeface.BOLD)
                } else {
                    holder.label?.typeface = Typeface.create("lato", Typeface.NORMAL)
                }
                convertView
            }

        }

    }

    /**
     * A null row gives null views, and the setters' ?. calls then skip them.
     */
    private class ListRowHolder(row: View?) {
        val label: TextView? = row?.findViewById(R.id.label)
        val subLabel: TextView? = row?.findViewById(R.id.subLabel)
    }

}
