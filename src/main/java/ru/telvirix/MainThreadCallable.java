/*
 * Callable whose call runs AndroidSchedulers.a() and returns that result unchanged.
 */
package ru.telvirix;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Callable;

public final class MainThreadCallable implements Callable {

	@Override
	public final Object call() {
		return AndroidSchedulers.a();
	}
}
