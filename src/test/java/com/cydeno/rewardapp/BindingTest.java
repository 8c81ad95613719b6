/*
 * Inflates two layouts through their bindings and checks that each field is the very view found in
 * the tree. It then binds an empty container and checks that the exception names the first
 * required id that the lookup missed.
 */
package com.cydeno.rewardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydeno.rewardapp.binding.PassResetDialogBinding;
import com.cydeno.rewardapp.binding.VideoFragmentBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two bindings bind their layouts, or name the view that is missing. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    /**
     * Wrapping the application in the app theme lets the layouts resolve theme attributes while
     * inflating.
     */
    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Returns null when bind succeeds and the exception message when it throws
     * NullPointerException. Any other exception propagates and fails the test.
     */
    private static String missing(Runnable bind) {
        try {
            bind.run();
            return null;
        } catch (NullPointerException e) {
            return e.getMessage();
        }
    }

    @Test
    public void passResetDialogBinding() {
        PassResetDialogBinding binding = PassResetDialogBinding.inflate(LayoutInflater.from(context));
        assertSame(binding.getRoot().findViewById(R.id.submit), binding.submit);
        assertSame(binding.getRoot().findViewById(R.id.newpass), binding.newpass);
        assertEquals("Missing required view with ID: com.cydeno.rewardapp:id/activity_contact",
                missing(() -> PassResetDialogBinding.bind(new ConstraintLayout(context))));
    }

    @Test
    public void videoFragmentBinding() {
        VideoFragmentBinding binding = VideoFragmentBinding.inflate(LayoutInflater.from(context));
        // The layout's root is itself the container view, so the two references must be the same
        // object.
        assertSame(binding.getRoot(), binding.container);
        assertSame(binding.getRoot().findViewById(R.id.recyclerview), binding.recyclerview);
        assertEquals("Missing required view with ID: com.cydeno.rewardapp:id/BANNER",
                missing(() -> VideoFragmentBinding.bind(new FrameLayout(context))));
    }
}
