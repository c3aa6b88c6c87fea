/*
 * Hosts one fragment in the fragment container. It shows a GuideFragment when the intent's
 * fragment extra is guide, a MainFragment when there is no such extra, and nothing for any other
 * value. Closing the activity plays a fixed transition.
 */
package com.gardavex.gooddays.ui.more;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Lazy;
import kotlin.LazyKt;

import res.TransitionRes;
import res.ViewIds;

import com.gardavex.gooddays.binding.ActivityMoreBinding;

public final class MoreActivity extends AppCompatActivity {
    /**
     * Inflated on first access, which happens in onCreate rather than in the constructor.
     */
    private final Lazy<ActivityMoreBinding> binding;

    public MoreActivity() {
        this.binding = LazyKt.lazy(() -> ActivityMoreBinding.inflate(MoreActivity.this.getLayoutInflater()));
    }


    private final ActivityMoreBinding getBinding() {
        return this.binding.getValue();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the exit uses the ENTER and EXIT transitions.
        this.overridePendingTransition(TransitionRes.ENTER, TransitionRes.EXIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getBinding().getRoot());

        FragmentTransaction transaction;
        if (this.getIntent().hasExtra("fragment")) {
            if (!"guide".equals(this.getIntent().getStringExtra("fragment"))) {
                // Any other value leaves the container empty and skips the commit.
                return;
            }

            GuideFragment guideFragment = new GuideFragment();
            Bundle arguments = new Bundle();
            // Set true under need_finish_activity only on this path.
            arguments.putBoolean("need_finish_activity", true);
            guideFragment.setArguments(arguments);
            transaction =   this.getSupportFragmentManager().beginTransaction().add(ViewIds.fragmentContainer, guideFragment);

        } else {
          transaction =  this.getSupportFragmentManager().beginTransaction().add(ViewIds.fragmentContainer, new MainFragment());
        }
       transaction.commit();
    }
}
