/*
 * Shows the services under one filter tile as an expandable list. Each group row is a service name
 * with an info button, and its one child row holds the service description tinted with the tile
 * color. onViewCreated reads a service id from the arguments, builds a ServiceListViewModel and
 * observes its tile config and service list. Whichever arrives last, the list is built only once a
 * ServiceFilterTile is present. Tapping a group row opens the provider list for that service,
 * while the info button expands or collapses the row; the expand listener shares
 * mLastIndexSelected and mTitle with the header setup.
 */
package com.solbevik.gethelpnow.ui.serviceList

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.solbevik.gethelpnow.BaseFragment
import com.solbevik.gethelpnow.MainNavHostActivity
import com.solbevik.gethelpnow.R
import com.solbevik.gethelpnow.data.Service
import com.solbevik.gethelpnow.models.config.ServiceFilterTile
import com.solbevik.gethelpnow.models.config.Tile
import com.solbevik.gethelpnow.ui.providerList.ProviderListFragment

import org.jetbrains.anko.bundleOf

class ServiceListFragment : BaseFragment() {
    /**
     * serviceIdKey is the argument key that onViewCreated reads the service id from.
     */
    companion object Keys {
        const val serviceIdKey = "serviceId"
    }

    /**
     * -1 means no group has been expanded yet, which is why onGroupExpand checks for a value of 0
     * or more before collapsing.
     */
    private var mLastIndexSelected = -1
    /**
     * Holds the tile title set in setUpHeaderView and prefixes the expand events, so a title of
     * Treatment logs Treatment_Info.
     */
    private var mTitle: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_service_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments or a service id the method returns early and the inflated layout stays
        // empty.
        val arguments = arguments ?: return
        val serviceId = arguments.getString(serviceIdKey) ?: return

        // A new model is built each time the view is created, and both observers below read from
        // it.
        val model = ServiceListViewModel(serviceId)
        model.configForService.observe(viewLifecycleOwner, object : Observer<Tile?> {
            override fun onChanged(tileConfig: Tile?) {
                // Other Tile kinds are ignored, so nothing is drawn until a ServiceFilterTile
                // arrives.
                if (tileConfig !is ServiceFilterTile) return

                // Build flavor check: the banner is only shown for TriCounty treatment services
                if ("LoganAndChampaignCounty" == "TriCounty" && tileConfig.title == "Treatment"){
                    view.findViewById<CardView>(R.id.BannerView).visibility = View.VISIBLE
                }
                setUpHeaderView(tileConfig)
                // The services may not be loaded yet. An empty list gives an adapter with no
                // groups, and the services observer replaces it once data arrives.
                setUpListView(tileConfig, model.services.value ?: emptyList())
            }
        })

        model.services.observe(viewLifecycleOwner, object : Observer<List<Service>?> {
            override fun onChanged(services: List<Service>?) {
                // If the services arrive before the config, this returns. The config observer then
                // builds the list with the services already loaded.
                val tile = model.configForService.value as? ServiceFilterTile ?: return
                setUpListView(tile, services!!)
            }
        })
    }

    fun setUpHeaderView(withTileConfig: ServiceFilterTile) {
        // The icon is tinted with the tile's background color, or with colorAdamhsBlue when the
        // tile sets none.
        requireView().findViewById<View>(R.id.headerView).findViewById<ImageView>(R.id.headerImage)
            .setImageDrawable(withTileConfig.iconDrawable(withTileConfig.backgroundColorInt ?: ContextCompat.getColor(requireContext(), R.color.colorAdamhsBlue)))

        mTitle = withTileConfig.title
        requireView().findViewById<View>(R.id.headerView).findViewById<TextView>(R.id.headerLabel)
            .setText(withTileConfig.title)

        // This event is logged each time the config observer runs, not once per fragment.
        logEvent(
            "Service_List_Viewed",
            bundleOf("item_name" to replaceNonAlphaNumeric(mTitle, "_"))
        )
    }


    fun setUpListView(withTileConfig: ServiceFilterTile, services: List<Service>?) {
        // Returns if the view is already gone, because the listeners and adapter below need it.
        val rootView = view ?: return

        val serviceListView = rootView.findViewById<ExpandableListView?>(R.id.serviceListView)
        if (serviceListView != null){
            // The context is cast to MainNavHostActivity, which throws if the fragment is hosted
            // by another activity. Each call sets a new adapter over the given list.
            if (services != null) serviceListView.setAdapter(ExpandableListAdapter(context as MainNavHostActivity, services, withTileConfig))

            // Removing the default indicator leaves the info button as the only visible expand
            // control.
            serviceListView.setGroupIndicator(null)

            serviceListView.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
                override fun onGroupClick(
                    parent: ExpandableListView?,
                    v: View?,
                    groupPosition: Int,
                    id: Long
                ): Boolean {
                    // Returning true consumes the click, so tapping a row navigates instead of
                    // expanding. A row without an id does nothing.
                    val serviceId = services?.get(groupPosition)?.id
                    if (serviceId != null) gotoProviderList(serviceId)
                    return true
                }
            })


            serviceListView.setOnGroupExpandListener(object : ExpandableListView.OnGroupExpandListener {

                override fun onGroupExpand(groupPosition: Int) {
                    // Only one group stays open. For example, expanding 2 and then 5 collapses 2
                    // and stores 5, while re-expanding 5 on its own collapses nothing.
                    if (mLastIndexSelected >= 0 && groupPosition != mLastIndexSelected) {
                        serviceListView.collapseGroup(mLastIndexSelected)
                    }
                    mLastIndexSelected = groupPosition

                    val serviceName = services?.get(groupPosition)?.name ?: ""
                    logEvent(
                        mTitle + "_Info",
                        bundleOf("item_name" to replaceNonAlphaNumeric(serviceName, "_"))
                    )
                }
            })
        }
    }

    private fun gotoProviderList(serviceId: String) {
        // The id is passed under ProviderListFragment's own key, so that fragment can read it.
        findNavController().navigate(R.id.actionShowProviderList, bundleOf(ProviderListFragment.serviceIdKey to serviceId))
    }

    /* Outer view holder for outer group data */
    private class ServiceRowHolder(row: View?) {
        val infoIcon: ImageButton
        val label: TextView?

        init {
            // The row is forced non-null, and the adapter only passes freshly inflated views here.
            infoIcon = row!!.findViewById<ImageButton>(R.id.infoIcon)
            label = row.findViewById<TextView>(R.id.label)
        }
    }

    /* View holder for the inner description data */
    private class ServiceRowDescriptionHolder(row: View?) {
        val description: TextView?
        val header: TextView?
        val indicator: ImageView?
        val textContainer: ConstraintLayout?

        init {
            description = row?.findViewById<TextView>(R.id.description)
            header = row?.findViewById<TextView>(R.id.header)
            indicator = row?.findViewById<ImageView>(R.id.indicator)
            textContainer = row?.findViewById<ConstraintLayout>(R.id.textContainer)
        }
    }

    /**
     * Each Service becomes one group with exactly one child, its description, and ids are plain
     * positions.
     */
    inner class ExpandableListAdapter(private val context: MainNavHostActivity, private val data: List<Service>, private val config: ServiceFilterTile) : BaseExpandableListAdapter() {

        /**
         * childPosition is ignored because every group has a single child.
         */
        override fun getChild(groupPosition: Int, childPosition: Int): String? {
            return getGroup(groupPosition).description
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ServiceRowDescriptionHolder
            // A recycled row keeps its holder in the view tag, so findViewById runs only when a
            // row is inflated.
            if (convertView == null) {
                convertView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.list_row_service_description, parent,false)
                holder = ServiceRowDescriptionHolder(convertView)
                convertView.setTag(holder)
            } else {
                holder = convertView.getTag() as ServiceRowDescriptionHolder
            }

            val service = getGroup(groupPosition)
            holder.description?.text = service.description
            // The header text is built from the service name, so a service called Counseling shows
            // "What is Counseling?".
            holder.header?.text = "What is ${service.name}?"

            val color = config.backgroundColorInt
            if (color != null) {
                holder.indicator?.setColorFilter(color)
                // An alpha of 64 out of 255 gives about 25 percent opacity to match the background
                // below.
                holder.indicator?.setImageAlpha(64)

                // This keeps the RGB of the tile color and replaces its alpha with 64, so
                // 0xFF3366CC becomes 0x403366CC.
                val transparentColor = Color.argb(64, Color.red(color), Color.green(color), Color.blue(color))
                holder.textContainer?.setBackgroundColor(transparentColor)
            }

            return convertView!!
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            // A fixed count of one matches getChild, which always returns the group's description.
            return 1
        }

        override fun getGroup(groupPosition: Int): Service {
            return data.get(groupPosition)
        }

        override fun getGroupCount(): Int {
            return data.size
        }

        override fun getGroupId(groupPosition: Int): Long {
            // Ids equal positions and hasStableIds returns true. This holds only because a changed
            // list gets a whole new adapter instead of being edited in place.
            return groupPosition.toLong()
        }

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ServiceRowHolder
            if (convertView == null) {
                convertView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.list_row_service, parent, false)
                holder = ServiceRowHolder(convertView)
                convertView.setTag(holder)
            } else {
                holder = convertView.getTag() as ServiceRowHolder
            }

            holder.label?.text = getGroup(groupPosition).name

            val color = config.backgroundColorInt
            if (color != null) holder.infoIcon.setColorFilter(color)

            // The listener is set again on every bind, because a recycled row may now show a
            // different group.
            val listView = parent as ExpandableListView
            holder.infoIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (listView.isGroupExpanded(groupPosition)) {
                        listView.collapseGroup(groupPosition)
                    } else {
                        listView.expandGroup(groupPosition)
                        // Selecting the group scrolls it into view as it opens.
                        listView.setSelectedGroup(groupPosition)
                    }
                }
            })

            return convertView!!
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            // The description row is display only and cannot be tapped.
            return false
        }

        /**
         * Expansion side effects live in the fragment's OnGroupExpandListener, not in this
         * adapter.
         */
        override fun onGroupExpanded(groupPosition: Int) {
        }
    }
}
