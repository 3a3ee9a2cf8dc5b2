/*
 * Keeps a local long id and a server string id behind EntityInstance's accessors. Both
 * constructors leave them unset, and the int constructor ignores its argument.
 */
package entity;

import model.EntityInstance;

public abstract class ServerEntity extends EntityInstance {
	private long _id;

	public ServerEntity() {
	}

	@Override
	public String getServerId() {
		return serverId;
	}

	private String serverId;

	@Override
	public long get_id() {
		return _id;
	}

	@Override
	public void setServerId(String id) {
		this.serverId = id;
	}

	@Override
	public void set_id(long _id) {
		this._id = _id;
	}

	public ServerEntity(int i) {
	}
}
