/*
 * Shows the providers for the service id passed in the fragment arguments, with a header, an
 * embedded filter fragment and rows that open the provider's detail screen. onViewCreated builds
 * the view model from that id before anything else, because the list, header, logging and filter
 * observers all read it. The view model's dataSet pairs the provider/distance list with an
 * optional zip code, and each emission is copied into the adapter and redrawn. isCurrentlyFiltered
 * drives the tint of the filter button and its label.
 */
package com.solbevik.gethelpnow.ui.providerList

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.solbevik.gethelpnow.BaseFragment
import com.solbevik.gethelpnow.R
import com.solbevik.gethelpnow.data.Provider
import com.solbevik.gethelpnow.ui.providerDetail.ProviderDetailFragment
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.textColor

class ProviderListFragment : BaseFragment() {

    /**
     * The caller must put the service id string under this key; without it viewModel stays
     * unassigned and the first later read of it throws.
     */
    companion object Keys {
        const val serviceIdKey = "provider_list_service_id"
    }

    private lateinit var viewModel: ProviderListViewModel
    private lateinit var providerFilter: ProviderFilterFragment

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout into the fragment
        return inflater.inflate(R.layout.fragment_provider_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getString(Keys.serviceIdKey)?.let {
            viewModel =
                ViewModelProvider(
                    this,
                    ProviderListViewModel.ProviderListViewModelFactory(
                        this.requireActivity().application, it
                    )
                )
                    .get(ProviderListViewModel::class.java)
        }

        setUpListView()
        setUpHeaderView()
        // The title has its non-alphanumeric characters replaced with underscores before it is
        // logged, so this must run after viewModel is set.
        logEvent(
            "Provider_List_Viewed",
            bundleOf("item_name" to replaceNonAlphaNumeric(viewModel.title, "_"))
        )
        setUpFilterFragment()
        // When the view model has no colour, this observer is never registered and the label keeps
        // its layout colour.
        viewModel.colorFilter?.let { color ->
            viewModel.isCurrentlyFiltered.observe(viewLifecycleOwner, Observer {
                if (it) {
                    requireView().findViewById<ImageButton>(R.id.filterButton).setColorFilter(color)
                    requireView().findViewById<TextView>(R.id.filterButtonText).textColor = color // Text Color
                } else {
                    requireView().findViewById<ImageButton>(R.id.filterButton).clearColorFilter()
                    requireView().findViewById<TextView>(R.id.filterButtonText).textColor =
                        Color.BLACK // Text Color
                }
            })
        }

        // Sets the button tint from colorFilter only when filtering is on and a colour exists, and
        // clears it in every other case; unlike the observer above, it never touches the label
        // colour.
        viewModel.isCurrentlyFiltered.observe(viewLifecycleOwner, Observer {
            if (it && viewModel.colorFilter != null) {
                requireView().findViewById<ImageButton>(R.id.filterButton)
                    .setColorFilter(viewModel.colorFilter!!)
            } else {
                requireView().findViewById<ImageButton>(R.id.filterButton).clearColorFilter()
            }
        })
    }

    private fun setUpFilterFragment() {
        // Show the filter fragment in its container
        providerFilter =
            ProviderFilterFragment()
        // replace removes whatever fragment is already in the fragmentFilter container, so
        // recreating the view does not stack filter fragments.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentFilter, providerFilter)
            .commit()
    }

    private fun setUpHeaderView() {
        requireView().findViewById<TextView>(R.id.titleTextView).text = viewModel.title
        viewModel.icon?.let {
            requireView().findViewById<ImageView>(R.id.headerImage).setImageDrawable(it)
        }
        requireView().findViewById<ImageButton>(R.id.filterButton)
            .setOnClickListener {
                viewModel.toggleFilterVisibility()
            }
    }

    private fun setUpListView() {
        val context = requireContext()
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // The adapter starts with no rows and no zip code; it is attached once and then filled
        // from dataSet.
        var listAdapter =
            ProviderListAdapter(inflater, emptyList(), null)
        requireView().findViewById<ListView>(R.id.providerListView).apply {
            adapter = listAdapter
        }

        viewModel.dataSet.observe(viewLifecycleOwner, Observer {
            // first is the provider list with distances and second is the zip code, which may be
            // null.
            listAdapter.data = it.first
            listAdapter.zipCode = it.second

            requireActivity().runOnUiThread {
                // notifyDataSetChanged makes the ListView ask getCount and getView again, so the
                // newly assigned data and zip code appear.
                listAdapter.notifyDataSetChanged()
            }

            // The location event is logged only when the emission carries a zip code.
            it.second?.let {
                logEvent("Filtered_Location", bundleOf("item_name" to replaceNonAlphaNumeric(it, "_")))
            }
        })

        requireView().findViewById<ListView>(R.id.providerListView).setOnItemClickListener { _, _, position, _ ->
            activity?.runOnUiThread {
                if (viewModel.dataSet.value != null) {
                    // position indexes the adapter's copy of the list, which was last filled from
                    // dataSet, and the provider id is what the detail screen receives.
                    val id = listAdapter.data[position].first.id
                    findNavController().navigate(
                        R.id.actionShowProviderDetail,
                        bundleOf(ProviderDetailFragment.providerIdKey to id)
                    )
                }
            }
        }
    }

    class ProviderListAdapter(
        val inflater: LayoutInflater,
        var data: List<Pair<Provider, Double>>,
        var zipCode: String?
    ) : BaseAdapter() {

        override fun getCount(): Int = data.size

        override fun getItem(position: Int): Any = data[position]

        /**
         * Row ids are positions, not provider ids, so they change whenever the list is reordered
         * or filtered.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val listRowHolder: ListRowHolder
            // A new row is inflated and its holder stored in the view's tag only when there is no
            // recycled view; recycled rows reuse the tagged holder, so the findViewById lookups
            // happen once per row view.
            if (convertView == null) {
                view = inflater.inflate(R.layout.list_row_provider, parent, false)
                listRowHolder = ListRowHolder(view)
                view.tag = listRowHolder
            } else {
                view = convertView
                listRowHolder = view.tag as ListRowHolder
            }

            val provider = data[position].first

            listRowHolder.label?.text = provider.name
            // The distance is rounded to two decimals in the default locale, e.g. 3.14159 becomes
            // "3.14".
            var miles = String.format(("%.2f"), data[position].second)

            // The distance line appears only when a zip code is set, e.g. "3.14 miles away from "
            // followed by that zip code; otherwise it is hidden and cleared so a recycled row
            // keeps no stale text.
            if (miles.isNotEmpty() && !zipCode.isNullOrEmpty()) {
                listRowHolder.subLabel?.visibility = View.VISIBLE
                listRowHolder.subLabel?.text = miles + " miles away from " + zipCode
            } else {
                listRowHolder.subLabel?.visibility = View.GONE
                listRowHolder.subLabel?.text = null
            }

            return view
        }
    }

    /**
     * Both fields are nullable because the row may be null or lack these ids; the adapter's safe
     * calls then skip that update.
     */
    private class ListRowHolder(row: View?) {
        val label: TextView? = row?.findViewById(R.id.label)

        val subLabel: TextView? = row?.findViewById(R.id.subLabel)
    }
}
