/*
 * Builds shared-element transitions between two activities, using a working implementation on
 * Lollipop and later and a no-op one below it. The launching activity registers its views, which
 * names each one with its transition name plus the activity's hashCode and collects the pairs. It
 * then starts the target through startActivity, which stores that hashCode in the intent. The
 * target calls startTransition on its views: it reads the id back, gives them the same names and
 * starts its postponed enter transition once each view is laid out. Whether a transition is
 * pending lives only in that intent extra.
 */
package com.gardenor.core.transition.helpers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.gardenor.core.transition.models.EasyTransition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EasyTransitionHelper
{
    /**
     * Intent extra key for the id shared by both activities; 0 means no pending transition.
     */
    private static final String ARG_UNIQUE_ID_TRANSITION = "arg_unique_id_transition";

    /**
     * Returns a new builder on each call, so registered pairs belong to that builder only; the
     * source must register views and start the activity on the same instance.
     */
    public static EasyTransitionBuilder getBuilder(final Activity activity)
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new EasyTransitionBuilderPostLollipop(activity)
                : new EasyTransitionBuilderPreLollipop();
    }

    /**
     * True only when the intent carries a nonzero id; a missing extra reads as 0, so activities
     * started without a builder report false.
     */
    @SuppressWarnings("RedundantIfStatement")
    public static boolean hasPendingTransitionAnimation(final Activity activity)
    {
        return activity.getIntent().getIntExtra(ARG_UNIQUE_ID_TRANSITION, 0) != 0;
    }

    /**
     * Writes 0 instead of removing the key, which makes hasPendingTransitionAnimation false and
     * makes startTransition skip its views afterwards.
     */
    public static void removePendingTransitionAnimation(final Activity activity)
    {
        activity.getIntent().putExtra(ARG_UNIQUE_ID_TRANSITION, 0);
    }

    /**
     * registerTransition is for the launching side and startTransition for the launched side; both
     * return the builder for chaining.
     */
    public static abstract class EasyTransitionBuilder
    {
        public abstract EasyTransitionBuilder registerTransition(View view, EasyTransition easyTransition);

        public abstract EasyTransitionBuilder startTransition(View view, EasyTransition easyTransition);

        public abstract void startTransitionImmediately();

        public abstract void startActivity(final Activity contextActivity, final Intent pendingIntent);

        public abstract void startActivityForResult(final Activity contextActivity, final int requestCode, final Intent pendingIntent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static class EasyTransitionBuilderPostLollipop extends EasyTransitionBuilder
    {
        /**
         * Held weakly so the builder does not keep the activity alive; each method that reads it
         * does nothing once it has been collected.
         */
        final WeakReference<Activity> activityRef;
        /**
         * Shared views and their suffixed names, gathered by registerTransition and passed to the
         * scene animation in getBundleForAnimation.
         */
        final List<Pair<View, String>> pairs = new ArrayList<>();

        public EasyTransitionBuilderPostLollipop(Activity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public EasyTransitionBuilder registerTransition(final View view, final EasyTransition easyTransition)
        {
            final Activity activity = activityRef.get();
            if (activity != null)
            {
                // startActivity stores the same hashCode in the intent, provided the same activity
                // is passed there, so with a name of photo and an id of 1234 both sides use
                // photo1234.
                final int uniqueId = activity.hashCode();

                // Start the animation in the activity
                startTransition(view, easyTransition, uniqueId);

                // Add the unique pair for this activity
                pairs.add(Pair.create(view, easyTransition.getTransitionName() + uniqueId));
            }
            return this;
        }

        /**
         * Must follow the registerTransition calls, since the bundle is built from the pairs
         * collected so far.
         */
        @Override
        public void startActivity(final Activity contextActivity, final Intent pendingIntent)
        {
            // Active window animation
            final Bundle bundle = getBundleForAnimation(contextActivity);

            // Save the unique id transition in the pending intent
            pendingIntent.putExtra(ARG_UNIQUE_ID_TRANSITION, contextActivity.hashCode());

            // Start the new activity
            contextActivity.startActivity(pendingIntent, bundle);
        }

        @Override
        public void startActivityForResult(final Activity contextActivity, final int requestCode, final Intent pendingIntent)
        {
            // Active window animation
            final Bundle bundle = getBundleForAnimation(contextActivity);

            // Save the unique id transition in the pending intent
            pendingIntent.putExtra(ARG_UNIQUE_ID_TRANSITION, contextActivity.hashCode());

            // Start the new activity for result
            contextActivity.startActivityForResult(pendingIntent, requestCode, bundle);
        }

        private void setTransitionName(final View view, final EasyTransition easyTransition, final int uniqueId)
        {
            // Add the unique pair id to this transition name and set it to the view
            view.setTransitionName(easyTransition.getTransitionName() + uniqueId);
        }

        @Override
        public EasyTransitionBuilder startTransition(final View view, final EasyTransition easyTransition)
        {
            final Activity activity = activityRef.get();
            if (activity != null)
            {
                // Retrieve the unique id which is used to bind the two activities
                final int uniqueId = activity.getIntent().getIntExtra(ARG_UNIQUE_ID_TRANSITION, 0);
                if (uniqueId != 0)
                {
                    // Set the unique transition name to the view
                    setTransitionName(view, easyTransition, uniqueId);

                    // Start the transition
                    startAnimationWhenViewIsAvailable(view);
                }
            }

            return this;
        }

        @NonNull
        private Bundle getBundleForAnimation(final Activity activity)
        {
            // Retrieve the status bar and navigation bar backgrounds.
            final View decorView = activity.getWindow().getDecorView();
            // Either bar background may be absent from the decor view, hence the null checks
            // before adding them as shared elements.
            final View statusBackground = decorView.findViewById(android.R.id.statusBarBackground);
            final View navigationBackground = decorView.findViewById(android.R.id.navigationBarBackground);

            // Add the navigation and status transitions
            final List<Pair<View, String>> allPairs = new ArrayList<>(pairs);
            if (navigationBackground != null)
            {
                allPairs.add(Pair.<View, String>create(navigationBackground, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME));
            }
            if (statusBackground != null)
            {
                allPairs.add(Pair.<View, String>create(statusBackground, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME));
            }

            // Converts the pairs to an array for the varargs call; the resulting bundle carries
            // the scene transition options to the activity start.
            return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, allPairs.toArray(new Pair[allPairs.size()])).toBundle();
        }

        private EasyTransitionBuilder startTransition(final View view, final EasyTransition easyTransition, final int uniqueId)
        {
            // Set the unique transition name to the view
            setTransitionName(view, easyTransition, uniqueId);

            // Start the transition
            startAnimationWhenViewIsAvailable(view);

            return this;
        }

        private void startAnimationWhenViewIsAvailable(final View viewToBeLaid)
        {
            // A view that is already laid out can start the transition now; otherwise it waits for
            // the next pre-draw pass.
            if (viewToBeLaid.isLaidOut())
            {
                startTransitionImmediately();
            }
            else
            {
                viewToBeLaid.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
                {
                    @Override
                    public boolean onPreDraw()
                    {
                        // Removed first so the listener runs only once; returning true lets that
                        // frame draw.
                        viewToBeLaid.getViewTreeObserver().removeOnPreDrawListener(this);
                        startTransitionImmediately();
                        return true;
                    }
                });
            }
        }

        @Override
        public void startTransitionImmediately()
        {
            Activity activity = activityRef.get();
            if (activity != null)
            {
                // Lets a postponed enter transition of this activity proceed.
                activity.startPostponedEnterTransition();
            }
        }
    }

    /**
     * Used below Lollipop, where shared-element transitions are not available: registration is
     * ignored and activities start without an options bundle.
     */
    private static class EasyTransitionBuilderPreLollipop extends EasyTransitionBuilder
    {
        public EasyTransitionBuilderPreLollipop()
        {
        }

        @Override
        public EasyTransitionBuilder registerTransition(final View view, final EasyTransition easyTransition)
        {
            return this;
        }

        @Override
        public EasyTransitionBuilder startTransition(final View view, final EasyTransition easyTransition)
        {
            return this;
        }

        @Override
        public void startTransitionImmediately()
        {
            // Nothing
        }

        @Override
        public void startActivity(final Activity contextActivity, final Intent pendingIntent)
        {
            contextActivity.startActivity(pendingIntent);
        }

        @Override
        public void startActivityForResult(final Activity contextActivity, final int requestCode, final Intent pendingIntent)
        {
            contextActivity.startActivityForResult(pendingIntent, requestCode);
        }
    }
}
