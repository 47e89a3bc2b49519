/*
 * Abstract base that combines DaoMarker and DaoCallback without adding members.
 */
package app.storage.dao;

import callbacks.DaoCallback;

import markers.DaoMarker;

public abstract class BaseQueryDao implements DaoMarker, DaoCallback {
}
