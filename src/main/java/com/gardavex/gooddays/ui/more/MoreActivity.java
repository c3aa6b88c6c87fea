package com.gardavex.gooddays.ui.more;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import c8.k_2;
import c8.l_2;

import e7.GuideFragment;
import e7.MainFragment;

import o7.g_2;
import o7.h_2;

import u6.AnimRes;
import u6.ViewIds;

import x6.ActivityMoreBinding;

public final class MoreActivity extends AppCompatActivity {
    /**
     * Lazy holder, so inflation waits until getBinding is first called, which onCreate does, after
     * the activity is constructed.
     */
    private final g_2 binding;
    public static final Companion companion = new Companion(null);

    public MoreActivity() {
        final class InflateBinding extends l_2 implements b8.a_2 {
            InflateBinding() {
                super(0);
            }

            @Override
            public final ActivityMoreBinding b() {
                return ActivityMoreBinding.inflate(MoreActivity.this.getLayoutInflater());
            }
        }

      
        this.binding = h_2.a(new InflateBinding());
    }


    private final ActivityMoreBinding getBinding() {
        return (ActivityMoreBinding)this.binding.getValue();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation replaces the default transition for this
        // close.
        this.overridePendingTransition(AnimRes.enter, AnimRes.exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getBinding().getRoot());

        FragmentTransaction transaction;
        // With a "fragment" extra, only the value "guide" is handled; any other value returns
        // early, leaving the container empty.
        if (this.getIntent().hasExtra("fragment")) {
            if (!k_2.a(this.getIntent().getStringExtra("fragment"), "guide")) {
                return;
            }

            GuideFragment guideFragment = new GuideFragment();
            Bundle arguments = new Bundle();
            // Tells the guide fragment to close this activity when it is done, since it is the
            // activity's only content.
            arguments.putBoolean("need_finish_activity", true);
            guideFragment.I1(arguments);
            transaction =   this.C().l().b(ViewIds.fragmentContainer, guideFragment);

        } else {
          transaction =  this.C().l().b(ViewIds.fragmentContainer, new MainFragment());
        }
       // Commit is skipped entirely on the early return above.
       transaction.h();
    }

    public static final class Companion {
        public Companion(c8.g_2 marker) {
            this();
        }

        private Companion() {
        }
    }
}
