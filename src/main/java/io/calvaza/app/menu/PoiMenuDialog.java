/*
 * A bottom-sheet menu that can offer sharing one POI. showForPoi stores the ids in the fragment
 * arguments. onCreateDialog reads the POI id, inflates the layout and links the share row to an
 * event built from the POI share URL. A ScreenDeps presenter then decides whether that row is
 * revealed, through the MediaControls methods that toggle the two views.
 */
package io.calvaza.app.menu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import io.calvaza.app.R;

import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.event.LinkEvents;
import io.calvaza.app.data.resolve.PathResolver;
import io.calvaza.app.o.l.screen.ScreenDeps;
import io.calvaza.app.view.controls.MediaControls;
import io.calvaza.app.j.repo.RulesEngineConditionFactory;
import io.calvaza.app.share.PoiShareUrlBuilder;
import io.calvaza.app.views.listeners.ImageBinder;

public class PoiMenuDialog extends BottomSheetDialogFragment implements MediaControls {

    private final PathResolver shareUrlSource = new PoiShareUrlBuilder();
    private ScreenDeps presenter;
    private View progressView;
    private View shareOptionView;

    /**
     * Both ids go into the arguments under the rules engine's extra keys, and the fragment is
     * tagged with this class name.
     */
    public static void showForPoi(FragmentManager fm, String tourId, String poiId) {
        PoiMenuDialog dialog = new PoiMenuDialog();
        Bundle args = new Bundle();
        args.putString("io.calvaza.android.rulesengine.intent.extra.TOUR_ID", tourId);
        args.putString("io.calvaza.android.rulesengine.intent.extra.POI_ID", poiId);
        dialog.setArguments(args);
        dialog.show(fm, PoiMenuDialog.class.getName());
    }

    /**
     * Dismisses the sheet first, then runs the inherited click handling with the share link event.
     */
    private final class ShareClickListener extends ImageBinder {

        ShareClickListener(EventRecord event) {
            super(event);
        }

        @Override
        public final void onClick(View v) {
            PoiMenuDialog.this.dismiss();
            super.onClick(v);
        }
    }


    @SuppressLint("InflateParams")
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs the arguments set by showForPoi; without them getArguments() returns null and this
        // line throws.
        String poiId = getArguments().getString("io.calvaza.android.rulesengine.intent.extra.POI_ID");
        // Inflated without a parent, hence the InflateParams suppression; the dialog takes this
        // view as its content further down.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_menu_poi, null, false);
        // Both views must be assigned before the presenter calls below, because the MediaControls
        // methods dereference them.
        this.progressView = view.findViewById(R.id.progress);
        this.shareOptionView = view.findViewById(R.id.share_option);
        shareOptionView.setOnClickListener(new ShareClickListener(LinkEvents.createLinkEvent(shareUrlSource.resolve(poiId))));
        // Progress is shown, the share row is revealed only when the condition for this POI is on,
        // then progress is hidden. All of this runs synchronously before the dialog is created.
        presenter = new ScreenDeps(this, RulesEngineConditionFactory.create(poiId));
        presenter.view.showProgress();
        if (presenter.condition.isOn()) {
            presenter.view.showShareOption();
        }
        presenter.view.hideProgress();
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * None of these ever hides the share option.
     */
    @Override
    public final void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showShareOption() {
        shareOptionView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideProgress() {
        progressView.setVisibility(View.GONE);
    }
}
