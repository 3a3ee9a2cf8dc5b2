/*
 * Stores a long id behind IdEntity's accessors; it reads 0 until set.
 */
package entity;

import model.IdEntity;

public abstract class BaseEntity extends IdEntity {
	private long _id;

	@Override
	public long get_id() {
		return _id;
	}

	@Override
	public void set_id(long _id) {
		this._id = _id;
	}
}
