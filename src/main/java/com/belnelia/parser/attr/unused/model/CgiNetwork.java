/*
 * Models network settings as nested BaseModel classes with public fields only and no methods, in
 * the same shape as the media model. The outer class has one field per group. Each group has
 * operation fields typed by its nested Set, View, AddUpdate or Remove classes, whose leaf fields
 * are DataInt, DataEnum, DataBool, DataString or DataCsv. FieldXml supplies names that a Java
 * identifier cannot spell.
 */
package com.belnelia.parser.attr.unused.model;

import com.belnelia.parser.annotation.FieldXml;
import com.belnelia.parser.base.BaseModel;

/**
 * Field names are the group type names in lowercase, such as upnpdiscovery for UPNPDiscovery; the
 * one exception is infoInterface.
 */
public class CgiNetwork extends BaseModel{
	public Bonjour bonjour;
	public DNS dns;
	public DynamicDNS dynamicdns;
	public Http http;
	public Https https;
	/**
	 * interface is a reserved word in Java, so the field takes another name and the annotation
	 * keeps the wanted one.
	 */
	@FieldXml(name="interface")
	public Interface infoInterface;
	public PortConf portconf;
	public QOS qos;
	public Rtsp rtsp;
	public RtspOvertls rtspovertls;
	public SNMP snmp;
	public SNMPTrap snmptrap;
	public UPNPDiscovery upnpdiscovery;
	public ZeroConf zeroconf;
	
	public static class Bonjour extends BaseModel{
		public Set set;
		public View view;
		
		public static class Set extends BaseModel{
			public DataBool Enable;
			public DataString FriendlyName;
		}

		public static class View extends BaseModel{}
	}
	
	public static class DNS extends BaseModel{
		public Set set;
		public View view;
		
		public static class Set extends BaseModel{
			public DataString PrimaryDNS;
			public DataString SecondaryDNS;
			public DataEnum Type;
		}
		
		public static class View extends BaseModel{}
	}
	
	public static class DynamicDNS extends BaseModel {
		public Set set;
		public View view;
		
		public static class Set extends BaseModel {
			/**
			 * Each password field in this model has a DataBool flag beside it: this one,
			 * IsPPPoEPasswordEncrypted in Interface.Set, and IsPasswordEncrypted in SNMP.Set.
			 */
			public DataBool IsPublicPasswordEncrypted;
			public DataString PublicHostName;
			public DataString PublicPassword;
			public DataEnum PublicServiceEntry;
			public DataString PublicUserName;
			public DataString SamsungProductID;
			public DataBool SamsungQuickConnect;
			public DataString SamsungServerName;
			public DataEnum Type;
		}
		
		public static class View extends BaseModel {
			public DataString Status;
		}
	}
	
	public static class Http extends BaseModel{
		public Set set;
		public View view;
		
		public static class Set extends BaseModel{
			public DataInt Port;
		}

		public static class View extends BaseModel{}
	}
	
	public static class Https extends BaseModel{
		public Set set;
		public View view;
		
		public static class Set extends BaseModel{
			public DataInt Port;
		}

		public static class View extends BaseModel{}
	}
	
	public static class Interface extends BaseModel{
		public Set set;
		public View view;
		
		/**
		 * IPv4 has both IPv4PrefixLength and IPv4SubnetMask, while IPv6 has only IPv6PrefixLength
		 * and adds the IPv6Enable switch.
		 */
		public static class Set extends BaseModel{
			public DataString HostName;
			public DataString IPv4Address;
			public DataString IPv4Gateway;
			public DataInt IPv4PrefixLength;
			public DataString IPv4SubnetMask;
			public DataEnum IPv4Type;
			public DataString IPv6Address;
			public DataString IPv6DefaultGateway;
			public DataBool IPv6Enable;
			public DataInt IPv6PrefixLength;
			public DataEnum IPv6Type;
			public DataBool IsPPPoEPasswordEncrypted;
			public DataString PPPoEPassword;
			public DataString PPPoEUserName;
		}

		public static class View extends BaseModel{
			public DataString BroadcastAddress;
			public DataString IPv6DefaultAddress;
			public DataEnum InterfaceType;
			public DataEnum LinkStatus;
			public DataString MACAddress;
		}
	}
	
	public static class Rtsp extends BaseModel{
		public Set set;
		public View view;
		
		public static class Set extends BaseModel{
			public DataInt Port;
			public DataEnum ProfileSessionPolicy;
			public DataEnum Timeout;
		}

		public static class View extends BaseModel{}
	}
	
	public static class RtspOvertls extends BaseModel{
		public Set set;
		public View view;
		
		public static class Set extends BaseModel{
			public DataBool Enable;
			public DataInt Port;
		}

		public static class View extends BaseModel{}
	}
	
	/**
	 * Set gathers the HTTP, HTTPS and RTSP ports as separate DataInt fields, plus RTSPTimeout as
	 * DataEnum. These overlap the Port fields of Http, Https and Rtsp and the DataEnum Timeout of
	 * Rtsp.Set.
	 */
	public static class PortConf extends BaseModel {
		public Set set;
		public View view;

		public static class Set extends BaseModel {
			public DataInt HTTPPort;
			public DataInt HTTPSPort;
			public DataInt RTSPPort;
			public DataEnum RTSPTimeout;
		}

		public static class View extends BaseModel {
			public DataInt DevicePort;
			public DataCsv FixedPorts;
			public DataCsv UsedPorts;
		}
	}
	
	public static class QOS extends BaseModel {
		/**
		 * The slash makes add/update unusable as an identifier, so the field is addUpdate, the
		 * same layout as VideoProfile in the media model.
		 */
		@FieldXml(name="add/update")
		public AddUpdate addUpdate;
		public Remove remove;
		public View view;
		
		public static class AddUpdate extends BaseModel {
			public DataInt DSCP;
			public DataBool Enable;
			public DataString IPAddress;
			public DataEnum IPType;
			public DataInt Index;
			public DataInt PrefixLength;
		}
		
		/**
		 * Holds IPType and Index, both also in AddUpdate with the same types.
		 */
		public static class Remove extends BaseModel {
			public DataEnum IPType;
			public DataInt Index;
		}
		
		public static class View extends BaseModel {
			
		}
	}
	
	public static class SNMP extends BaseModel {
		public Set set;
		public View view;
		
		public static class Set extends BaseModel {
			public DataBool IsPasswordEncrypted;
			public DataString ReadCommunity;
			public DataString UserPassword;
			public DataBool Version1;
			public DataBool Version2;
			public DataBool Version3;
			public DataString WriteCommunity;
		}
		
		public static class View extends BaseModel{}
	}
	
	public static class SNMPTrap extends BaseModel {
		public Set set;
		public View view;
		
		public static class Set extends BaseModel {
			public DataBool Enable;
			
			/**
			 * This and the three fields after it follow the '#' pattern: the field drops '#' and
			 * turns dots into underscores, so Trap.#.Address becomes Trap_Address.
			 */
			@FieldXml(name="Trap.#.Address")
			public DataString Trap_Address;
			@FieldXml(name="Trap.#.AuthenticationFailure")
			public DataBool Trap_AuthenticationFailure;
			@FieldXml(name="Trap.#.Community")
			public DataString Trap_Community;
			@FieldXml(name="Trap.#.LinkUp")
			public DataBool Trap_LinkUp;
		}
		
		public static class View extends BaseModel{}
	}
	
	public static class UPNPDiscovery extends BaseModel {
		public Set set;
		public View view;
		
		public static class Set extends BaseModel {
			public DataBool Enable;
			public DataString FriendlyName;
		}
		
		public static class View extends BaseModel{}
	}
	public static class ZeroConf extends BaseModel {
		public Set set;
		public View view;
		
		public static class Set extends BaseModel {
			public DataBool Enable;
		}
		
		/**
		 * View types IPAddress and SubnetMask as DataString, beside a Set that holds only Enable.
		 */
		public static class View extends BaseModel {
			public DataString IPAddress;
			public DataString SubnetMask;
		}
	}
}
