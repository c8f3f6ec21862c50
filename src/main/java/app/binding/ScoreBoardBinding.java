/*
 * Binds a LinearLayout to six ScoreView children, numbered one to six. bind looks up
 * AppResources.Ids.score1 through score6 in numeric order, each inside the previous check, and
 * builds the binding only when all six are present. Otherwise it throws NullPointerException
 * naming the lowest-numbered ID that was missing. inflate creates AppResources.Layouts.scoreBoard
 * and routes its root through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.face.analyzer.widget.ScoreView;

import app.res.AppResources;

public final class ScoreBoardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Each scoreViewN field is filled from AppResources.Ids.scoreN, so the numbering of the fields
     * matches the numbering of the IDs.
     */
    @NonNull
    public final ScoreView scoreView1;

    @NonNull
    public final ScoreView scoreView2;

    @NonNull
    public final ScoreView scoreView3;

    @NonNull
    public final ScoreView scoreView4;

    @NonNull
    public final ScoreView scoreView5;

    @NonNull
    public final ScoreView scoreView6;

    public ScoreBoardBinding(@NonNull LinearLayout root, @NonNull ScoreView scoreView1,
            @NonNull ScoreView scoreView2, @NonNull ScoreView scoreView3,
            @NonNull ScoreView scoreView4, @NonNull ScoreView scoreView5,
            @NonNull ScoreView scoreView6) {
        this.root = root;
        this.scoreView1 = scoreView1;
        this.scoreView2 = scoreView2;
        this.scoreView3 = scoreView3;
        this.scoreView4 = scoreView4;
        this.scoreView5 = scoreView5;
        this.scoreView6 = scoreView6;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScoreBoardBinding bind(@NonNull View rootView) {
        int id;
        // Because id is reassigned before each lookup, a board with score4 and score6 absent stops
        // at the fourth check and reports AppResources.Ids.score4. score5 and score6 are never
        // searched.
        missingId: {
            id = AppResources.Ids.score1;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // casts the match to ScoreView at this assignment.
            ScoreView scoreView1 = ViewBindings.findChildViewById(rootView, id);
            if (scoreView1 != null) {
                id = AppResources.Ids.score2;
                ScoreView scoreView2 = ViewBindings.findChildViewById(rootView, id);
                if (scoreView2 != null) {
                    id = AppResources.Ids.score3;
                    ScoreView scoreView3 = ViewBindings.findChildViewById(rootView, id);
                    if (scoreView3 != null) {
                        id = AppResources.Ids.score4;
                        ScoreView scoreView4 = ViewBindings.findChildViewById(rootView, id);
                        if (scoreView4 != null) {
                            id = AppResources.Ids.score5;
                            ScoreView scoreView5 = ViewBindings.findChildViewById(rootView, id);
                            if (scoreView5 != null) {
                                id = AppResources.Ids.score6;
                                ScoreView scoreView6 = ViewBindings.findChildViewById(rootView, id);
                                if (scoreView6 != null) {
                                    // The root must itself be a LinearLayout. This cast runs only
                                    // after all six ScoreViews were found.
                                    return new ScoreBoardBinding((LinearLayout) rootView, scoreView1,
                                            scoreView2, scoreView3, scoreView4, scoreView5,
                                            scoreView6);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only via break missingId. The name comes from the root's Resources, so the ID
        // has to be defined there for the message to be built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ScoreBoardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, returning a detached board.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScoreBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.Layouts.scoreBoard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
