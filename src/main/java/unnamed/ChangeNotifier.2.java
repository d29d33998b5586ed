package unnamed;

import java.util.Observable;

final class ChangeNotifier extends Observable
{
    ChangeNotifier(KeyedObservable observable)
    {
        this.observable = observable;
    }

    /**
     * Override to make Observable setChanged() protected access non-protected
     */
    public void setChanged()
    {
        super.setChanged();
    }

    private final KeyedObservable observable;
}
