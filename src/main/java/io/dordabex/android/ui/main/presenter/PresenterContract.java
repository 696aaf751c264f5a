/*
 * Empty interface with no methods; MainPresenter keeps a field of this type.
 */
package io.dordabex.android.ui.main.presenter;

public interface PresenterContract {
}
