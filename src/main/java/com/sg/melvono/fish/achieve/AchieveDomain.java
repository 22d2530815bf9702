package com.sg.melvono.fish.achieve;

/**
 * One achievement. FishLocalAchieve fills every field from a localAchieve row; DBUtil fills only
 * oid (the sysid column), type and completeTime from the user's table.
 */
public class AchieveDomain {
	
	private int oid;				//成就编号
	private int type;				//成就类型
	private String name;			//名称
	private String desc;			//描述
	private int ofpts;				//成就点数
	private String pic;				//图片名(不带.png)
	private int value;				//达成值
	private long completeTime;		//完成时间(毫秒)
	
	public int getOid() {
		return oid;
	}
	public void setOid(int oid) {
		this.oid = oid;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getOfpts() {
		return ofpts;
	}
	public void setOfpts(int ofpts) {
		this.ofpts = ofpts;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public long getCompleteTime() {
		return completeTime;
	}
	public void setCompleteTime(long completeTime) {
		this.completeTime = completeTime;
	}
}
