/*
 * Inflates the home layout and, when config data is present, waits for the first global layout
 * pass to set the welcome text and build one HomeSection per config section, separated by 16dp
 * spacers. Independently, it observes the notification list and switches the toolbar bell between
 * its plain and new-item drawables.
 */
package com.solbevik.gethelpnow.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.solbevik.gethelpnow.BaseFragment
import com.solbevik.gethelpnow.R
import com.solbevik.gethelpnow.services.DataService
import com.solbevik.gethelpnow.services.NotificationService

class HomeFragment : BaseFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val configData = DataService.shared.configData
        if (configData != null) {
            // Declared before it is assigned so the lambda can refer to itself and unregister.
            var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                // Unregistering on the first call means the sections are built only once, not on
                // every layout pass.
                view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                requireView().findViewById<TextView>(R.id.welcomeTextView).text = configData.title

                val layout = view.findViewById<LinearLayout>(R.id.sectionLayout)

                // Inflating with the section layout as parent but not attaching gives each view
                // LinearLayout params, which the cast below relies on.
                val sectionViews = configData.sections.map { item ->
                    val container = layoutInflater.inflate(R.layout.view_home_section, layout, false) as HomeSection
                    // Each section view gets its own generated id.
                    container.id = View.generateViewId()
                    container.heading = item.heading
                    container.subheading = item.subheading
                    container.layout = item.layout
                    container.tiles = item.tiles
                    container
                }

                // Converts 16dp to pixels; on a 2.0 density screen this is 32 px.
                val margin =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()

                sectionViews.forEach {
                    // A spacer goes before a section only when something is already in the layout;
                    // with an empty layout and three sections the order is section, space,
                    // section, space, section.
                    if (layout.childCount > 0) {
                        val space = Space(context).apply {
                            layoutParams = ViewGroup.LayoutParams(0, margin)
                        }
                        layout.addView(space)
                    }
                    // Weight 0 keeps each section at its own measured height instead of sharing
                    // leftover space.
                    it.layoutParams = (it.layoutParams as LinearLayout.LayoutParams).apply { weight = 0f }
                    layout.addView(it)
                }

                // Drops the reference once the listener has removed itself.
                layoutListener = null
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }


        // The first call here loads notifications from disk; observing with the view lifecycle
        // stops updates when the fragment's view is destroyed.
        NotificationService.shared.getNotifications().observe(this.viewLifecycleOwner, {
            // Safe calls leave things unchanged if the activity, toolbar or bell is absent.
            this.activity?.findViewById<View>(R.id.toolbar)?.findViewById<ImageView>(com.solbevik.gethelpnowmain.R.id.notificationBell)?.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (it.any { it.isNew }) R.drawable.ic_notification_bell_new else R.drawable.ic_notification_bell
                    )
                )
            }
        })
    }
}
