package me.garrera.ads.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows a container's ad full screen. The "id" extra names the container: the activity posts
 * CreatedEvent with it, shows the view the container answers with in SetViewEvent, and posts
 * ClosedEvent once it finishes (close button or back).
 */
public class InterstitialAdActivity extends Activity {

    public static class CreatedEvent {
        public final String id;

        public CreatedEvent(String id) {
            this.id = id;
        }
    }

    public static class SetViewEvent {
        public final String id;
        public final View view;

        public SetViewEvent(String id, View view) {
            this.id = id;
            this.view = view;
        }
    }

    public static class ClosedEvent {
        public final String id;

        public ClosedEvent(String id) {
            this.id = id;
        }
    }

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        // Registered before posting, so a SetViewEvent sent right away in answer to CreatedEvent
        // already reaches this activity.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new CreatedEvent(id));
    }

    @Subscribe
    public void onSetViewEvent(SetViewEvent setViewEvent) {
        // All containers share the default bus; only the event with this activity's id is shown.
        if(setViewEvent.id.equals(id)) {
            setContentView(setViewEvent.view);
            // The view must hold an R.id.close child, or this throws.
            setViewEvent.view.findViewById(R.id.close).setOnClickListener(v -> finish());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Only a real finish reports the close; a destroy for recreation, such as rotation, does
        // not.
        if(isFinishing())
            EventBus.getDefault().post(new ClosedEvent(id));
        super.onDestroy();
    }
}
