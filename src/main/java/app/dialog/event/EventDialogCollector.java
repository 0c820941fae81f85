/*
 * Receives each EventDialogInfo emitted by a Kotlin flow and passes it to EventDialogHost, which
 * shows it on the fragment manager captured when the collector was built.
 */
package app.dialog.event;

import androidx.fragment.app.FragmentManager;

import cn.briletia.gumpert.jioyin.model.beans.EventDialogInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EventDialogCollector implements FlowCollector<EventDialogInfo> {
    public final FragmentManager fragmentManager;

    public EventDialogCollector(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    @Nullable
    public Object emit(EventDialogInfo eventDialogInfo, @NotNull Continuation<? super Unit> continuation) {
        EventDialogHost.INSTANCE.showEventDialog(this.fragmentManager, eventDialogInfo);
        return Unit.INSTANCE;
    }
}
