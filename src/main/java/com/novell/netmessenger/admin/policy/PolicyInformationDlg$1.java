package com.novell.netmessenger.admin.policy;
