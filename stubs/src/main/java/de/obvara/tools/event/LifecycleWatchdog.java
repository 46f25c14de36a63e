// Stand-in for the de.obvara tools framework: reports the lifecycle events an observed object hands on.
package de.obvara.tools.event;

public abstract class LifecycleWatchdog {

	private static final EventType[] TYPES = { CreatedEvent.ID, StartedEvent.ID, ActivatedEvent.ID,
			DeactivatedEvent.ID, StoppedEvent.ID, StopRequestedEvent.ID };

	private final Object observed;

	private final INotificationListener listener = new INotificationListener() {
		@Override
		public void handleEvent(Event event) {
			onEvent(event);
		}
	};

	public LifecycleWatchdog(Object observed) {
		this.observed = observed;
	}

	public Object getObject() {
		return observed;
	}

	protected void myObjectActivated(Object object) {
		objectActivated(object);
	}

	protected void myObjectCreated(Object object) {
		objectCreated(object);
	}

	protected void myObjectStarted(Object object) {
		objectStarted(object);
	}

	protected void objectActivated(Object object) {
	}

	protected void objectCreated(Object object) {
	}

	protected void objectDeactivated(Object object) {
	}

	protected void objectStarted(Object object) {
	}

	protected void objectStopped(Object object) {
	}

	protected boolean objectStopRequested(Object object) {
		return true;
	}

	private void onEvent(Event event) {
		Object object = event.getSource();
		if (!supports(object)) {
			return;
		}
		EventType type = event.getEventType();
		if (type == CreatedEvent.ID) {
			myObjectCreated(object);
		} else if (type == StartedEvent.ID) {
			myObjectStarted(object);
		} else if (type == ActivatedEvent.ID) {
			myObjectActivated(object);
		} else if (type == DeactivatedEvent.ID) {
			objectDeactivated(object);
		} else if (type == StoppedEvent.ID) {
			objectStopped(object);
		} else if (!objectStopRequested(object)) {
			event.veto();
		}
	}

	public void start() {
		for (EventType type : TYPES) {
			((INotificationSupport) observed).addNotificationListener(type, listener);
		}
	}

	protected abstract boolean supports(Object object);
}
