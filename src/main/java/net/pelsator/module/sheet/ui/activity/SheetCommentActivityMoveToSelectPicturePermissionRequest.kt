package net.pelsator.module.sheet.ui.activity
