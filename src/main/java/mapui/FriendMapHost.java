package mapui;

/** The friends map section that hosts the friends terms and invite steps. */
public interface FriendMapHost {
  int getRequestType();

  void setRequestType(int requestType);

  void setLoading(boolean loading);

  Object getPanel();

  void setPanelMode(int mode);

  DisplayHost getDisplayHost();

  /** Shows one of the section's views. */
  interface DisplayHost {
    void show(int view, Object data, Object extra, Object listener);
  }
}
