package ru.telvirix;

import androidx.appcompat.view.menu.MenuPresenter;

public final class MenuCallbackForwarder implements MenuPresenter.Callback {

    public final AppMenuPresenter presenter;

    public MenuCallbackForwarder(AppMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(MenuModel menu, boolean closeAll) {
        // An Op menu gets c(false) on z_2.k() before the close is forwarded.
        if (menu instanceof Op) {
            ((Op) menu).z_2.k().c(false);
        }
        androidx.appcompat.view.menu.a_2 presenter = this.presenter;
        MenuPresenter.Callback callback = presenter.j;
        // With no callback j the close is swallowed.
        if (callback != null) {
            callback.a(menu, closeAll);
        }
    }

    @Override
    public final boolean b(MenuModel menu) {
        androidx.appcompat.view.menu.a_2 presenter = this.presenter;
        // The presenter's own menu h is answered false without reaching callback j.
        if (menu == presenter.h) {
            return false;
        }
        ((Op) menu).A.getClass();
        presenter.getClass();
        MenuPresenter.Callback callback = presenter.j;
        if (callback != null) {
            return callback.b(menu);
        }
        return false;
    }
}
