/*
 * Request for "modifyConferenceLayout" built in two levels: Param carries a call id, a video
 * layout value and a max view count, plus a nested LayoutInfo with a layout type string, an
 * exclusive URI and a presenter flag. A caller fills LayoutInfo, attaches it with setLayoutInfo,
 * then attaches Param with setParam; skipping either step leaves that reference null.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class ModifyConferenceLayoutRequest extends Model{
    public static final String METHOD_MODIFYCONFERENCELAYOUT = "modifyConferenceLayout";

    private String method = METHOD_MODIFYCONFERENCELAYOUT;
    private Param param;

    @Override
    public String getMethod() {
		return method;
	}
    
    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }


	public static class Param extends Model{
		/**
		 * All three constants hold "int", matching the type of iCallId, iVideoLayout and iMaxView.
		 */
		public static final String ICALLID_INT = "int";
		public static final String IVIDEOLAYOUT_INT = "int";
		public static final String IMAXVIEW_INT = "int";

		private int iMaxView;
		private int iVideoLayout;
		private int iCallId;
		/**
		 * Null until setLayoutInfo is called, while the int fields beside it default to 0.
		 */
		private LayoutInfo layoutInfo;
		
		public int getIMaxView() {
			return iMaxView;
		}
		public void setIMaxView(int iMaxView) {
			this.iMaxView = iMaxView;
		}
		public int getIVideoLayout() {
			return iVideoLayout;
		}
		public void setIVideoLayout(int iVideoLayout) {
			this.iVideoLayout = iVideoLayout;
		}
		public int getICallId() {
			return iCallId;
		}
		public void setICallId(int iCallId) {
			this.iCallId = iCallId;
		}
		public LayoutInfo getLayoutInfo() {
			return layoutInfo;
		}
		public void setLayoutInfo(LayoutInfo layoutInfo) {
			this.layoutInfo = layoutInfo;
		}

		/**
		 * Has no int fields, so unlike Param it declares no type-name constants.
		 */
		public static class LayoutInfo extends Model{

			private String strConfLayoutType;
			private String strExclusiveUri;
			private boolean bPresenter;
			
			public String getStrConfLayoutType() {
				return strConfLayoutType;
			}
			public void setStrConfLayoutType(String strConfLayoutType) {
				this.strConfLayoutType = strConfLayoutType;
			}
			public String getStrExclusiveUri() {
				return strExclusiveUri;
			}
			public void setStrExclusiveUri(String strExclusiveUri) {
				this.strExclusiveUri = strExclusiveUri;
			}
			public boolean getBPresenter() {
				return bPresenter;
			}
			public void setBPresenter(boolean bPresenter) {
				this.bPresenter = bPresenter;
			}

		 }

	}


}
