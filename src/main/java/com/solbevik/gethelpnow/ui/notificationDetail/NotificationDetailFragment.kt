/*
 * Shows one notification's title, formatted date, optional image and body. onCreateView inflates
 * the view binding and, when the arguments carry a notification id, builds the view model through
 * its factory so the id reaches the constructor. onViewCreated then copies the model's values into
 * the views, and onStart asks the model to mark the notification as read. The binding is held only
 * between onCreateView and onDestroyView.
 */
package com.solbevik.gethelpnow.ui.notificationDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.solbevik.gethelpnow.BaseFragment
import com.solbevik.gethelpnow.databinding.FragmentNotificationDetailBinding
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_notification_detail.*
import java.text.SimpleDateFormat
import java.util.Locale

class NotificationDetailFragment : BaseFragment() {

    private var _binding: FragmentNotificationDetailBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private lateinit var viewModel: NotificationDetailViewModel

    /**
     * Argument key under which callers such as the list screen pass the notification id.
     */
    companion object Keys {
        const val notificationId = "notification_detail_notification_id"
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding =
                FragmentNotificationDetailBinding.inflate(inflater, container, false)


        // The view model is created only when the id argument is present.
        arguments?.getString(notificationId)?.let {
            val application = requireActivity().application
            val viewModelFactory = NotificationDetailViewModel.NotificationDetailViewModelFactory(application, it)
            // The factory is needed because the model's constructor takes the id as well as the
            // application.
            viewModel = ViewModelProvider(this, viewModelFactory)[NotificationDetailViewModel::class.java]
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here lets the view hierarchy be released while the fragment itself
        // stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleTextView.text = viewModel.title

        // Locale.US fixes the month abbreviation, so a date in March 2021 shows as "Mar 5, 2021"
        // whatever the device language is.
        val dateFormat = SimpleDateFormat("MMM d, yyyy", Locale.US)
        val dateString = dateFormat.format(viewModel.date)
        binding.dateTextView.text = dateString

        // Without an image the view is set to GONE, so it takes no space in the layout.
        viewModel.image?.let {
            Picasso.get().load(it).into(notificationImageView)
        } ?: run {
            notificationImageView.visibility = View.GONE
        }

        notificationBodyTextView.text = viewModel.body
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so each return to this screen marks the notification again.
        viewModel.markNotificationAsRead()
    }
}
