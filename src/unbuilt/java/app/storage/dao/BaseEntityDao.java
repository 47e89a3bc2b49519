/*
 * Abstract base that joins DaoMarker and DaoCallback and adds no members of its own.
 */
package app.storage.dao;

import callbacks.DaoCallback;

import markers.DaoMarker;

public abstract class BaseEntityDao implements DaoMarker, DaoCallback {
}
