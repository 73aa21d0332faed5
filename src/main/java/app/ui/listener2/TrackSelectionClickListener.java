/*
 * Applies the tapped track choice to the player: when command 29 is available, it adds a
 * TrackOverride for this group to the current track selection parameters, enables the track type
 * taken from trackInfo, and writes the parameters back. The selection listener is then told the
 * choice and this$0.k is dismissed; without the command the click does nothing.
 */
package app.ui.listener2;

import android.view.View;

import collection.ListFactory;
import collection.ReadOnlyList;

import trackselection.TrackOverride;
import trackselection.TrackSelectionSettings;

import app.media3.PlaybackController;

import source.MediaTrackGroup;

public final class TrackSelectionClickListener implements View.OnClickListener {

    public final com.google.android.exoplayer2.ui.e_2.k_2 selectionListener;
    public final PlaybackController player;
    public final MediaTrackGroup trackGroup;
    public final com.google.android.exoplayer2.ui.e_2.j_2 trackInfo;

    public TrackSelectionClickListener(com.google.android.exoplayer2.ui.e_2.k_2 selectionListener, PlaybackController player, MediaTrackGroup trackGroup, com.google.android.exoplayer2.ui.e_2.j_2 trackInfo) {
        this.selectionListener = selectionListener;
        this.player = player;
        this.trackGroup = trackGroup;
        this.trackInfo = trackInfo;
    }

    @Override
    public final void onClick(View v) {
        com.google.android.exoplayer2.ui.e_2.k_2 selectionListener = this.selectionListener;
        PlaybackController player = this.player;
        if (player.isCommandAvailable(29)) {
            TrackSelectionSettings trackSelectionParameters = player.getTrackSelectionParameters();
            TrackSelectionSettings.Builder builder = trackSelectionParameters.buildUpon();
            Object factory = TrackOverride.FACTORY;
            com.google.android.exoplayer2.ui.e_2.j_2 trackInfo = this.trackInfo;
            // The override pairs the group stored at construction with the list built from
            // trackInfo.b.
            ReadOnlyList trackIndices = ListFactory.copyOf(trackInfo.b);
            TrackOverride override = new TrackOverride(this.trackGroup, trackIndices);
            TrackSelectionSettings.Builder withOverride = builder.addOverride(override);
            TrackSelectionSettings.Builder withType = withOverride.enableTrackType(trackInfo.a.b.c);
            TrackSelectionSettings parameters = withType.build();
            // Parameters are set before notifying the listener and dismissing, so the listener
            // runs after the player has the new selection.
            player.setTrackSelectionParameters(parameters);
            selectionListener.onTrackSelection(trackInfo.c);
            selectionListener.this$0.k.dismiss();
        }
    }
}
