/*
 * Binds to the advertising-id service, waits for its binder, makes one raw binder transaction to
 * read the id string and then unbinds. Any failure along the way comes out as an exception.
 */
package com.welritix.func;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services over its binder. It blocks while the service
 * connects, so it must run off the main thread.
 */
public class AdvertisingIdClient {

	public static String getGoogleAdId(Context context) throws Exception {
		Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
		intent.setPackage("com.google.android.gms");
		// The connection callback arrives on the main thread, and the calling thread waits on this
		// queue for it.
		final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>();
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// A null binder is never queued, so that case ends in the ten-second timeout
				// below.
				if (service != null) binders.offer(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		// bindService returns false when nothing handles the intent; the method fails at once
		// instead of waiting.
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			throw new IOException("Google Play services can't be bound");
		}
		try {
			// poll returns null once ten seconds pass without a connection.
			IBinder binder = binders.poll(10, TimeUnit.SECONDS);
			if (binder == null) throw new IOException("Google Play services did not connect");
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				// The service checks this interface token before it answers.
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
				// readException rethrows any exception that the service wrote into the reply,
				// before the string is read.
				reply.readException();
				String id = reply.readString();
				if (id == null) throw new IOException("Google Play services gave no advertising id");
				return id;
			} finally {
				// Both parcels are recycled whether or not the transaction succeeded.
				reply.recycle();
				data.recycle();
			}
		} finally {
			// The unbind runs on every path after a successful bind, including the timeout and
			// every failure.
			context.unbindService(connection);
		}
	}
}
